/*
 * Deletes one collected tracking number on the server and, on success, drops its order from the
 * collect list. CollectAdapter creates the task from a row tap. The constructor fixes the Order
 * object, and handleResult looks up that object's current index, so earlier removals can't shift
 * the target. On failure a toast is shown and the list is left unchanged.
 */
package com.jaldavo.international.activity.order;

import android.content.Context;

import com.jaldavo.international.R;
import com.jaldavo.international.api.ApiFactory;
import com.jaldavo.international.bean.Order;
import com.jaldavo.international.bean.ResultBean;
import com.jaldavo.international.task.NetworkTask;
import com.jaldavo.international.util.ToastUtils;

/**
 * 取消收藏任务
 */
class CancelCollectTask extends NetworkTask {
    private final String trackNum;
    private final Order order;
    final CollectAdapter adapter;

    CancelCollectTask(CollectAdapter adapter, Context context, String trackNum, int position) {
        super(context);
        this.adapter = adapter;
        this.trackNum = trackNum;
        // The row's order is taken at the tap: an earlier cancel or a reload may move it before the reply.
        this.order = adapter.activity.orders.get(position);
    }

    protected ResultBean<String> request(Void... params) {
        return ApiFactory.getOrderApi().deleteQuery(trackNum);
    }

    protected void handleResult(ResultBean<String> result) {
        if (result != null && result.rc == 0) {
            // indexOf returns -1 when the order is no longer in the list, for example after a
            // clear or a reload; then only the adapter is redrawn.
            int position = adapter.activity.orders.indexOf(order);
            if (position >= 0) {
                // cancelCollect runs before remove, so it gets the index the order still holds.
                adapter.activity.cancelCollect(position);
                adapter.activity.orders.remove(position);
            }
            adapter.notifyDataSetChanged();
        } else {
            ToastUtils.show(adapter.activity.getContext(), adapter.activity.getString(R.string.cancel_error));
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
