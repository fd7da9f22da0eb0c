/*
 * Opens QueryResultActivity for a collected order when its row is tapped.
 */
package com.jaldavo.international.activity.order;

import android.content.Intent;
import android.view.View;

import com.jaldavo.international.bean.Order;

/**
 * 收藏条目点击监听器
 */
class CollectItemClickListener implements View.OnClickListener {
    final CollectAdapter adapter;
    private final Order order;

    CollectItemClickListener(CollectAdapter adapter, Order order) {
        this.adapter = adapter;
        this.order = order;
    }

    @Override
    public void onClick(View v) {
        // 跳转到运单查询结果
        Intent intent = new Intent(adapter.activity.getContext(), QueryResultActivity.class);
        // The order's snum, passed under the "code" extra, is the only data the result screen gets
        // from here.
        intent.putExtra("code", order.snum);
        adapter.activity.startActivity(intent);
    }
}
