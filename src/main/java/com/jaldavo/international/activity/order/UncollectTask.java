/*
 * Removes the current query from the server's collection through the same deleteQuery call
 * CancelCollectTask uses. On success it marks the query uncollected in the button label, the local
 * store record and the in-memory result. On failure it only shows a toast.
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
 * 取消收藏任务
 */
class UncollectTask extends NetworkTask {
    private final String trackNum;

    final QueryResultActivity activity;

    UncollectTask(QueryResultActivity activity, Context context, String trackNum) {
        super(context);
        this.activity = activity;
        this.trackNum = trackNum;
    }

    protected ResultBean<String> request(Void... params) {
        return ApiFactory.getOrderApi().deleteQuery(trackNum);
    }

    protected void handleResult(ResultBean<String> result) {
        if (result != null && result.rc == 0) {
            // 取消收藏成功,设置为未收藏
            activity.collectText.setText(activity.getString(R.string.collect));
            // Only track_num and is_collect are filled in on this record before it is passed to
            // store.update.
            WaybillInfo waybillInfo = new WaybillInfo();
            waybillInfo.track_num = activity.trackNumber;
            waybillInfo.is_collect = 0;
            activity.store.update(waybillInfo);
            // stat 0 keeps the in-memory result in line with the label, since QueryResultTask maps
            // only stat 1 to collected.
            activity.result.toCustomerJson.stat = 0;
        } else {
            ToastUtils.show(activity.getContext(), activity.getString(R.string.cancel_error));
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
