/*
 * Deletes every collected query on the server and, on success, empties MyCollectActivity.orders
 * and redraws the list. On failure it shows a toast.
 */
package com.jaldavo.international.activity.order;

import android.content.Context;

import com.jaldavo.international.R;
import com.jaldavo.international.api.ApiFactory;
import com.jaldavo.international.bean.ResultBean;
import com.jaldavo.international.task.NetworkTask;
import com.jaldavo.international.util.ToastUtils;

/**
 * 清空收藏记录
 */
class ClearCollectTask extends NetworkTask {
    final MyCollectActivity activity;

    ClearCollectTask(MyCollectActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    protected ResultBean<String> request(Void... params) {
        return ApiFactory.getOrderApi().deleteAllQueries();
    }

    protected void handleResult(ResultBean<String> result) {
        if (result != null && result.rc == 0) {
            // cancelCollect runs for each index before the list is cleared, so every index is
            // still valid; with 3 orders it runs for 0, 1 and 2.
            for (int i = 0; i < activity.orders.size(); i++) {
                activity.cancelCollect(i);
            }
            activity.orders.clear();
            // The adapter stays null until CollectListTask has delivered its first result, so the
            // redraw is skipped before then.
            if (activity.adapter != null) {
                activity.adapter.notifyDataSetChanged();
            }
        } else {
            ToastUtils.show(activity.getContext(), activity.getString(R.string.delete_all_error));
        }
    }

    @Override
    protected Object doInBackground(Object... params) {
        return request((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        handleResult((ResultBean<String>) result);
    }

}
