/*
 * Fetches one order's details by the activity's orderId and orderNum and hands them to
 * OrderInfoActivity.showOrder. onPreExecute shows a loading dialog that stays up until the reply
 * arrives.
 */
package com.jaldavo.international.activity.order;

import android.content.Context;

import com.jaldavo.international.R;
import com.jaldavo.international.api.ApiFactory;
import com.jaldavo.international.bean.Order;
import com.jaldavo.international.bean.ResultBean;
import com.jaldavo.international.task.NetworkTask;
import com.jaldavo.international.util.DialogUtils;
import com.jaldavo.international.util.ToastUtils;

/**
 * 订单详情任务
 */
class OrderInfoTask extends NetworkTask {
    final OrderInfoActivity activity;

    OrderInfoTask(OrderInfoActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    protected ResultBean<Order> request(Void... params) {
        return ApiFactory.getOrderApi().getOrder(activity.orderId, activity.orderNum);
    }

    @Override
    protected void onPreExecute() {
        DialogUtils.showLoading(activity.getContext(), activity.getString(R.string.progress_load), true);
    }

    protected void handleResult(ResultBean<Order> result) {
        // The dialog is dismissed before the result is checked, so it closes on failure as well as
        // on success.
        DialogUtils.dismissLoading();
        if (result != null && result.rc == 0 && result.data != null) {
            // On failure activity.order keeps whatever it held before.
            activity.order = result.data;
            activity.showOrder(activity.order);
        } else {
            ToastUtils.show(activity.getContext(), activity.getString(R.string.get_info_error));
        }
    }

    @Override
    protected Object doInBackground(Object... params) {
        return request((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        handleResult((ResultBean<Order>) result);
    }

}
