/*
 * Handles the cancel tap on an order row by asking for confirmation before anything is sent.
 */
package com.jaldavo.international.activity.order;

import android.view.View;

import com.jaldavo.international.R;
import com.jaldavo.international.bean.Order;
import com.jaldavo.international.ui.AlertDialogBuilder;

/**
 * 取消订单监听器
 */
class CancelOrderClickListener implements View.OnClickListener {
    final OrderListAdapter adapter;
    private final Order order;
    private final int position;

    CancelOrderClickListener(OrderListAdapter adapter, Order order, int position) {
        this.adapter = adapter;
        this.order = order;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Only the OK button gets a listener. ConfirmCancelListener carries the order and its
        // bind-time position on to OrderListAdapter.cancelOrder, while the cancel button is given
        // no listener.
        new AlertDialogBuilder(adapter.activity).init().setTitle(adapter.activity.getString(R.string.hint))
                .setMessage(adapter.activity.getString(R.string.is_cancel_order))
                .setPositiveButton(adapter.activity.getString(R.string.ok), new ConfirmCancelListener(this, order, position))
                .setNegativeButton(adapter.activity.getString(R.string.cancel), null).show();
    }
}
