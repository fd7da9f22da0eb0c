/*
 * Handles a tap on a row's delete text: it slides the last swiped row closed, then asks
 * BillHistoryAdapter to confirm removal of the position this listener was bound to.
 */
package com.jaldavo.international.activity.order;

import android.view.View;

class HistoryDeleteListener implements View.OnClickListener {
    private final int position;
    final BillHistoryAdapter adapter;

    HistoryDeleteListener(BillHistoryAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.holder.scrollView.smoothScrollTo(0, 0);
        adapter.confirmDelete(position);
    }
}
