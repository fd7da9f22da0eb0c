/*
 * On a pull-down, reloads the current status tab of OrderListActivity with refresh set; a pull-up
 * does nothing.
 */
package com.jaldavo.international.activity.order;

import android.widget.ListView;

import com.jaldavo.international.ui.pullrefreshview.OnRefreshListener;
import com.jaldavo.international.ui.pullrefreshview.PullToRefreshBase;

/**
 * 订单列表刷新监听器
 */
class OrderListRefreshListener implements OnRefreshListener<ListView> {
    final OrderListActivity activity;

    OrderListRefreshListener(OrderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.loadOrders(activity.status, true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
    }

}
