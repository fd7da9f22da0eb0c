/*
 * Caches the views of one bill row so BillHistoryAdapter's getView avoids repeated lookups; it is
 * stored as the row's tag and read back by HistoryTouchListener after a swipe.
 */
package com.jaldavo.international.activity.order;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class BillHistoryHolder {

    final QueryMainActivity activity;

    HorizontalScrollView scrollView;
    View content;
    RelativeLayout collectIcon;
    TextView statusText;
    TextView billText;
    TextView desText;
    TextView deleteText;

    BillHistoryHolder(QueryMainActivity activity) {
        this.activity = activity;
    }
}
