/*
 * Opens OrderInfoActivity for an order when its underlined number is tapped, passing the order's
 * id and snum as the "order_id" and "order_num" extras.
 */
package com.jaldavo.international.activity.order;

import android.content.Intent;
import android.view.View;

import com.jaldavo.international.bean.Order;

/**
 * 订单条目点击监听器
 */
class OrderItemClickListener implements View.OnClickListener {
    private final Order order;

    final OrderListAdapter adapter;

    OrderItemClickListener(OrderListAdapter adapter, Order order) {
        this.adapter = adapter;
        this.order = order;
    }

    @Override
    public void onClick(View v) {
        // 跳转到订单详情
        Intent intent = new Intent(adapter.activity, OrderInfoActivity.class);
        intent.putExtra("order_id", order.id);
        intent.putExtra("order_num", order.snum);
        adapter.activity.startActivity(intent);
    }
}
