/*
 * Loads the collected queries from the server into MyCollectActivity.orders, creating and
 * attaching the CollectAdapter on first delivery. The loading dialog appears only while the
 * activity's autoLoad flag is set. handleResult clears that flag, so later loads run without the
 * dialog.
 */
package com.jaldavo.international.activity.order;

import android.content.Context;

import com.jaldavo.international.R;
import com.jaldavo.international.api.ApiFactory;
import com.jaldavo.international.bean.ListCollectBean;
import com.jaldavo.international.task.NetworkTask;
import com.jaldavo.international.util.DialogUtils;

/**
 * 收藏列表任务
 */
class CollectListTask extends NetworkTask {
    private final boolean refresh;

    final MyCollectActivity activity;

    CollectListTask(MyCollectActivity activity, Context context, boolean refresh) {
        super(context);
        this.activity = activity;
        this.refresh = refresh;
    }

    protected ListCollectBean request(Void... params) {
        return ApiFactory.getOrderApi().listCollects();
    }

    @Override
    protected void onPreExecute() {
        if (activity.autoLoad) {
            DialogUtils.showLoading(activity.getContext(), activity.getString(R.string.progress_load), true);
        }
    }

    protected void handleResult(ListCollectBean result) {
        if (activity.autoLoad) {
            DialogUtils.dismissLoading();
            activity.autoLoad = false;
        }
        if (result != null && result.rc == 0 && result.data != null && result.data.items != null) {
            // refresh true replaces the list; false appends the new items after the existing ones.
            if (refresh) {
                activity.orders.clear();
            }
            activity.orders.addAll(result.data.items);
        }
        // The adapter is created even when the request fails, so after a failed first load the
        // empty-state row still appears.
        if (activity.adapter == null) {
            activity.adapter = new CollectAdapter(activity);
            activity.listView.getRefreshableView().setAdapter(activity.adapter);
        }
        activity.adapter.notifyDataSetChanged();
        // Both pull directions are marked complete, whatever started the load.
        activity.listView.onPullDownRefreshComplete();
        activity.listView.onPullUpRefreshComplete();
    }

    @Override
    protected Object doInBackground(Object... params) {
        return request((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        handleResult((ListCollectBean) result);
    }

}
