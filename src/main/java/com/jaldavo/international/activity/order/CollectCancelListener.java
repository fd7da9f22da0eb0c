package com.jaldavo.international.activity.order;

import android.view.View;

import com.jaldavo.international.bean.Order;

/**
 * 取消收藏监听器
 */
class CollectCancelListener implements View.OnClickListener {
    final CollectAdapter adapter;
    private final Order order;
    private final int position;

    CollectCancelListener(CollectAdapter adapter, Order order, int position) {
        this.adapter = adapter;
        this.order = order;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // position is the index captured at bind time; CancelCollectTask takes the order there at once
        // and later removes that order.
        adapter.cancelCollect(order.snum, position);
    }
}
