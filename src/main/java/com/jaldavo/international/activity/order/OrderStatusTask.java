/*
 * Submits the order to the order API in the background behind a loading dialog, then switches
 * OrderStatusActivity to its success or failure state. On success it stores the new order number
 * and id on the activity, starts the delivery-place load, sets the success texts and icon, and
 * clears the shared AppState.currentOrder.
 */
package com.jaldavo.international.activity.order;

import android.content.Context;
import android.view.View;

import com.jaldavo.international.R;
import com.jaldavo.international.AppState;
import com.jaldavo.international.bean.Order;
import com.jaldavo.international.bean.ResultBean;
import com.jaldavo.international.api.ApiFactory;
import com.jaldavo.international.task.NetworkTask;
import com.jaldavo.international.util.DialogUtils;

class OrderStatusTask extends NetworkTask {
    final OrderStatusActivity activity;
    private final Order order;

    OrderStatusTask(OrderStatusActivity activity, Context context, Order order) {
        super(context);
        this.activity = activity;
        this.order = order;
    }

    protected void showOrderResult(ResultBean<Order> result) {
        // The loading dialog shown in onPreExecute is dismissed before either outcome is handled.
        DialogUtils.dismissLoading();
        // A null result or a non-zero rc is treated as failure.
        if ((result == null) || (result.rc != 0)) {
            this.activity.showFailure();
        } else {
            this.activity.loadDeliveryPlace();
            this.activity.successLayout.setVisibility(View.VISIBLE);
            this.activity.failLayout.setVisibility(View.INVISIBLE);// 订单失败

            this.activity.orderNum = result.data.orderNo;
            this.activity.orderId = result.data.id;
            this.activity.orderNumView.setText(this.activity.getString(R.string.order_id) + this.activity.orderNum);
            this.activity.continueView.setText(this.activity.getString(R.string.go_to_order));
            this.activity.checkView.setText(this.activity.getString(R.string.query_order));
            this.activity.successIcon.setBackgroundResource(R.drawable.order_sucess);// 成功界面图标

            // Clearing the shared order means the next FreightQueryActivity opens without
            // prefilled values.
            AppState.currentOrder = null;
        }
    }

    protected ResultBean<Order> request(Void... params) {
        return ApiFactory.getOrderApi().addOrder(this.order);
    }

    @Override
    protected void onPreExecute() {
        DialogUtils.showLoading(activity.getContext(), activity.getString(R.string.progress_load), true);
    }

    @Override
    protected Object doInBackground(Object... params) {
        return request((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        showOrderResult((ResultBean<Order>) result);
    }
}
