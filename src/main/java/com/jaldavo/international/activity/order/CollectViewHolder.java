/*
 * Holds the four text views of one collect_item row, stored as the row's tag so CollectAdapter can
 * rebind without looking them up again.
 */
package com.jaldavo.international.activity.order;

import android.widget.TextView;

/**
 * 收藏列表项标签
 */
class CollectViewHolder {
    TextView numView;
    TextView fromView;
    TextView toView;
    TextView cancelView;

    final MyCollectActivity activity;

    CollectViewHolder(MyCollectActivity activity) {
        this.activity = activity;
    }
}
