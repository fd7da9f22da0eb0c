/*
 * Holds the five text views of one order_item row, kept as the row's tag so OrderListAdapter can
 * rebind without findViewById.
 */
package com.jaldavo.international.activity.order;

import android.widget.TextView;

/**
 * 订单列表项标签
 */
class OrderListViewHolder {
    TextView numView;
    TextView fromView;
    TextView toView;
    TextView timeView;
    TextView cancelView;

    final OrderListActivity activity;

    OrderListViewHolder(OrderListActivity activity) {
        this.activity = activity;
    }
}
