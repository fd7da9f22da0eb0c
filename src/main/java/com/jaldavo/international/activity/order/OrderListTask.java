/*
 * Loads the orders of one status from the order API and passes them to
 * OrderListActivity.showOrders together with a refresh flag. The status captured at creation is
 * compared with the activity's current status on delivery, so a reply for a tab the user has
 * already left is not shown.
 */
package com.jaldavo.international.activity.order;

import android.content.Context;

import com.jaldavo.international.api.ApiFactory;
import com.jaldavo.international.bean.OrderListBean;
import com.jaldavo.international.task.NetworkTask;

/**
 * 订单列表任务
 */
class OrderListTask extends NetworkTask {
    private final int status;
    private final boolean refresh;

    final OrderListActivity activity;

    OrderListTask(OrderListActivity activity, Context context, int status, boolean refresh) {
        super(context);
        this.activity = activity;
        this.status = status;
        this.refresh = refresh;
    }

    protected OrderListBean request(Void... params) {
        // Only the status is sent.
        return ApiFactory.getOrderApi().listOrders(status);
    }

    /**
     * For example, if a status 0 load returns after the user has switched to status 6, showOrders
     * is called with null and false.
     */
    protected void handleResult(OrderListBean result) {
        // The raw result, possibly null, goes to showOrders, which handles success and failure.
        // 返回前已切换到其他标签: 只结束刷新, 不显示
        activity.showOrders(status == activity.status ? result : null, refresh && status == activity.status);
    }

    @Override
    protected Object doInBackground(Object... params) {
        return request((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        handleResult((OrderListBean) result);
    }

}
