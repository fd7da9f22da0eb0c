/*
 * Opens OrderInfoActivity for an order when anywhere on its row is tapped. The intent is built the
 * same way as for a tap on the number, with id and snum as extras.
 */
package com.jaldavo.international.activity.order;

import android.content.Intent;
import android.view.View;

import com.jaldavo.international.bean.Order;

/**
 * 订单条目打开监听器
 */
class OrderItemOpenListener implements View.OnClickListener {
    final OrderListAdapter adapter;
    private final Order order;

    OrderItemOpenListener(OrderListAdapter adapter, Order order) {
        this.adapter = adapter;
        this.order = order;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.activity, OrderInfoActivity.class);
        intent.putExtra("order_id", order.id);
        intent.putExtra("order_num", order.snum);
        adapter.activity.startActivity(intent);
    }
}
