/*
 * Saves the current query result as a collected item on the server. On success it marks the result
 * collected in three places: the button text, the local store record and the in-memory result's
 * stat. On failure it only shows a toast.
 */
package com.jaldavo.international.activity.order;

import android.content.Context;

import com.jaldavo.international.R;
import com.jaldavo.international.api.ApiFactory;
import com.jaldavo.international.bean.ResultBean;
import com.jaldavo.international.bean.WaybillInfo;
import com.jaldavo.international.task.NetworkTask;
import com.jaldavo.international.util.ToastUtils;

/**
 * 收藏任务
 */
class CollectTask extends NetworkTask {
    final QueryResultActivity activity;

    CollectTask(QueryResultActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    protected ResultBean<String> request(Void... params) {
        return ApiFactory.getOrderApi().saveQueryResult(activity.result);
    }

    protected void handleResult(ResultBean<String> result) {
        if (result != null && result.rc == 0) {
            // 收藏成功,设置为已收藏
            activity.collectText.setText("已收藏");
            // Only track_num and is_collect are filled in on this record before it is passed to
            // store.update.
            WaybillInfo waybillInfo = new WaybillInfo();
            waybillInfo.track_num = activity.trackNumber;
            waybillInfo.is_collect = 1;
            activity.store.update(waybillInfo);
            // stat 1 is the value QueryResultTask reads as collected, so the in-memory result now
            // matches the label.
            activity.result.toCustomerJson.stat = 1;
        } else {
            ToastUtils.show(activity.getContext(), activity.getString(R.string.collect_error));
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
