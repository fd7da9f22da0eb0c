/*
 * Binds MyCollectActivity.orders to collect_item rows, or to a single empty-state row when the
 * list is empty. Each row's cancel text starts a CancelCollectTask through cancelCollect. Tapping
 * the row opens QueryResultActivity for that tracking number. notifyDataSetChanged also hides the
 * activity's cancelLayout whenever nothing is collected.
 */
package com.jaldavo.international.activity.order;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaldavo.international.R;
import com.jaldavo.international.bean.Order;
import com.jaldavo.international.util.ViewUtils;

/**
 * 收藏列表适配器
 */
class CollectAdapter extends BaseAdapter {
    final MyCollectActivity activity;

    CollectAdapter(MyCollectActivity activity) {
        this.activity = activity;
    }

    final void cancelCollect(String trackNum, int position) {
        new CancelCollectTask(this, activity.getContext(), trackNum, position).executeIfConnected(new Void[0]);
    }

    @Override
    public int getCount() {
        // An empty list still reports one row so getView can draw the no-collect message; 0 orders
        // gives a count of 1, and 5 orders give 5.
        return activity.orders.size() == 0 ? 1 : activity.orders.size();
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
        if (activity.orders.size() == 0) {
            convertView = ViewUtils.createEmptyView(activity.getContext(), activity.getString(R.string.no_collect));
        } else {
            CollectViewHolder holder = null;

            // A recycled view is reused only if it is a RelativeLayout carrying a holder tag;
            // anything else is replaced by a freshly inflated collect_item.
            if (convertView != null && convertView instanceof RelativeLayout) {
                holder = (CollectViewHolder) convertView.getTag();
            } else {
                holder = new CollectViewHolder(activity);
                convertView = View.inflate(activity.getContext(), R.layout.collect_item, null);
                // 初始化控件
                holder.numView = (TextView) convertView.findViewById(R.id.tv_num);
                holder.fromView = (TextView) convertView.findViewById(R.id.tv_from);
                holder.toView = (TextView) convertView.findViewById(R.id.tv_to);
                holder.cancelView = (TextView) convertView.findViewById(R.id.tv_cancel);
                convertView.setTag(holder);
            }
            // position indexes orders directly because the list is non-empty here. The listeners
            // below are replaced on every bind, so a recycled row never acts on an older order.
            Order order = activity.orders.get(position);
            holder.numView.setText(order.snum);
            holder.fromView.setText(order.from);
            holder.toView.setText(order.to);

            // 取消收藏
            holder.cancelView.setOnClickListener(new CollectCancelListener(this, order, position));
            // 跳转到运单详情页面
            convertView.setOnClickListener(new CollectItemClickListener(this, order));
        }
        return convertView;
    }

    @Override
    public void notifyDataSetChanged() {
        // cancelLayout is updated before the redraw, so every change reported through this method
        // keeps it in step with the list size.
        activity.cancelLayout.setVisibility(activity.orders.size() == 0 ? View.GONE : View.VISIBLE);
        super.notifyDataSetChanged();
    }
}
