package com.jaldavo.international.activity.order;

import android.content.Context;

import com.jaldavo.international.R;
import com.jaldavo.international.api.ApiFactory;
import com.jaldavo.international.bean.Order;
import com.jaldavo.international.bean.ResultBean;
import com.jaldavo.international.task.NetworkTask;
import com.jaldavo.international.util.ToastUtils;


/**
 * 取消订单任务
 */
class CancelOrderTask extends NetworkTask {
    final OrderListAdapter adapter;
    private final String orderNum;
    private final Order order;
    private final int status;

    CancelOrderTask(OrderListAdapter adapter, Context context, String orderNum, int position) {
        super(context);
        this.adapter = adapter;
        this.orderNum = orderNum;
        // The order and its tab are taken at the tap: an earlier cancel or a tab switch may move
        // them before the reply.
        this.order = adapter.activity.displayedOrders.get(position);
        this.status = adapter.activity.status;
    }

    protected ResultBean<String> request(Void... params) {
        // Runs off the UI thread.
        return ApiFactory.getOrderApi().cancelOrder(orderNum);
    }

    protected void handleResult(ResultBean<String> result) {
        if (result != null && result.rc == 0) {
            // The order is removed wherever it now stands in displayedOrders and in its tab's cache.
            adapter.activity.displayedOrders.remove(order);
            // 缓存也要删除
            adapter.activity.ordersByStatus.get(status).remove(order);
            // 已取消的缓存作废, 切到该标签时重新加载
            adapter.activity.ordersByStatus.get(6).clear();
            adapter.notifyDataSetChanged();
        } else {
            // The toast uses the application context.
            ToastUtils.show(adapter.activity.getApplicationContext(), adapter.activity.getString(R.string.cancel_error));
        }
    }

    @Override
    protected Object doInBackground(Object... params) {
        // params must be a Void[] at runtime, or this cast throws ClassCastException.
        return request((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        handleResult((ResultBean<String>) result);
    }

}
