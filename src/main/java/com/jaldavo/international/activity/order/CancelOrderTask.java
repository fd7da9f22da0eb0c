package com.jaldavo.international.activity.order;

import android.content.Context;

import com.jaldavo.international.R;
import com.jaldavo.international.api.ApiFactory;
import com.jaldavo.international.bean.ResultBean;
import com.jaldavo.international.task.NetworkTask;
import com.jaldavo.international.util.ToastUtils;

import java.util.List;

/**
 * 取消订单任务
 */
class CancelOrderTask extends NetworkTask {
    final OrderListAdapter adapter;
    private final String orderNum;
    private final int position;

    CancelOrderTask(OrderListAdapter adapter, Context context, String orderNum, int position) {
        super(context);
        this.adapter = adapter;
        this.orderNum = orderNum;
        this.position = position;
    }

    protected ResultBean<String> request(Void... params) {
        // Runs off the UI thread.
        return ApiFactory.getOrderApi().cancelOrder(orderNum);
    }

    protected void handleResult(ResultBean<String> result) {
        if (result != null && result.rc == 0) {
            // The same index is removed from displayedOrders and from the cached list for the
            // current status, so both must hold this order at that position.
            adapter.activity.displayedOrders.remove(position);
            // 缓存也要删除
            ((List<?>) adapter.activity.ordersByStatus.get(adapter.activity.status)).remove(position);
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
