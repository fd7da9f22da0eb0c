/*
 * Sends a remark for one tracking number to the order API on a background thread, then shows a
 * toast saying whether it was added. NetworkTask runs doInBackground, which calls request.
 * onPostExecute then passes the reply to handleResult on the UI thread.
 */
package com.jaldavo.international.activity.order;

import android.content.Context;

import com.jaldavo.international.R;
import com.jaldavo.international.api.ApiFactory;
import com.jaldavo.international.bean.ResultBean;
import com.jaldavo.international.task.NetworkTask;
import com.jaldavo.international.util.ToastUtils;

/**
 * 添加备注任务
 */
class AddRemarkTask extends NetworkTask {
    private final String trackNum;
    private final String remark;

    final QueryResultActivity activity;

    AddRemarkTask(QueryResultActivity activity, Context context, String trackNum, String remark) {
        super(context);
        this.activity = activity;
        this.trackNum = trackNum;
        this.remark = remark;
    }

    protected ResultBean<String> request(Void... params) {
        return ApiFactory.getOrderApi().commentOrder(trackNum, remark);
    }

    protected void handleResult(ResultBean<String> result) {
        // rc 0 is the only success. A null reply or any other rc shows the error toast, and the
        // remark is not stored locally here.
        if (result != null && result.rc == 0) {
            ToastUtils.show(activity.getContext(), activity.getString(R.string.add_success));
        } else {
            ToastUtils.show(activity.getContext(), activity.getString(R.string.add_error));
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
