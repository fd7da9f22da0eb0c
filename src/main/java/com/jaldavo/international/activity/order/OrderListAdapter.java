/*
 * Binds OrderListActivity.displayedOrders to order_item rows, or to one no-order row when the list
 * is empty. Each row has three taps. The number and the row open the order's details. The cancel
 * text, shown only on status 0, opens a confirm dialog that leads to cancelOrder, which starts a
 * CancelOrderTask. Views are reused through an OrderListViewHolder kept as the row's tag.
 */
package com.jaldavo.international.activity.order;

import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaldavo.international.R;
import com.jaldavo.international.bean.Order;
import com.jaldavo.international.util.ViewUtils;

/**
 * 订单列表适配器
 */
class OrderListAdapter extends BaseAdapter {
    final OrderListActivity activity;

    OrderListAdapter(OrderListActivity activity) {
        this.activity = activity;
    }

    final void cancelOrder(String orderNum, int position) {
        // The task is started with an empty Void array, matching the Void[] cast in its
        // doInBackground.
        new CancelOrderTask(this, activity, orderNum, position).executeIfConnected(new Void[0]);
    }

    @Override
    public int getCount() {
        // One row is reported for an empty list so the empty message can be drawn.
        return activity.displayedOrders.size() == 0 ? 1 : activity.displayedOrders.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (activity.displayedOrders.size() == 0) {
            convertView = ViewUtils.createEmptyView(activity, activity.getString(R.string.no_order));
        } else {
            OrderListViewHolder holder = null;
            // Only a RelativeLayout is taken as a recycled order row; anything else gets a fresh
            // inflation and a new holder.
            if (convertView != null && convertView instanceof RelativeLayout) {
                holder = (OrderListViewHolder) convertView.getTag();
            } else {
                holder = new OrderListViewHolder(activity);
                convertView = View.inflate(activity, R.layout.order_item, null);
                convertView.setTag(holder);

                // 初始化控件
                holder.numView = (TextView) convertView.findViewById(R.id.tv_num);
                // The number is drawn underlined; setFlags sets the paint's flags to just the
                // underline flag.
                holder.numView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                holder.fromView = (TextView) convertView.findViewById(R.id.tv_from);
                holder.toView = (TextView) convertView.findViewById(R.id.tv_to);
                holder.timeView = (TextView) convertView.findViewById(R.id.tv_time);
                holder.cancelView = (TextView) convertView.findViewById(R.id.tv_cancel);
            }

            // position is the index into displayedOrders. CancelOrderClickListener carries it on,
            // and CancelOrderTask reads the order at that index when the task is created.
            Order order = activity.displayedOrders.get(position);
            holder.numView.setText(order.snum);
            holder.fromView.setText(order.from);
            holder.toView.setText(order.to);
            holder.timeView.setText(order.tm);
            // Cancel is offered only on the status 0 tab. The visibility is set on every bind
            // because rows are recycled across positions.
            if (activity.status == 0) {
                holder.cancelView.setVisibility(View.VISIBLE);
            } else {
                holder.cancelView.setVisibility(View.GONE);
            }

            // 跳转到订单详情
            holder.numView.setOnClickListener(new OrderItemClickListener(this, order));
            // 取消订单
            holder.cancelView.setOnClickListener(new CancelOrderClickListener(this, order, position));
            // 打开订单详情
            convertView.setOnClickListener(new OrderItemOpenListener(this, order));
        }
        return convertView;
    }

}
