/*
 * Runs when the OK button of the cancel-order dialog is tapped. It reaches the order list adapter
 * through the parent listener and asks it to cancel the order by snum and bind-time position.
 */
package com.jaldavo.international.activity.order;

import android.view.View;

import com.jaldavo.international.bean.Order;

/**
 * 确认取消监听器
 */
class ConfirmCancelListener implements View.OnClickListener {
    private final Order order;
    private final int position;
    final CancelOrderClickListener parent;

    ConfirmCancelListener(CancelOrderClickListener parent, Order order, int position) {
        this.parent = parent;
        this.order = order;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        parent.adapter.cancelOrder(order.snum, position);
    }
}
