/*
 * Runs when the delete confirmation is accepted, removing one waybill from both the stored history
 * and the adapter's list.
 */
package com.jaldavo.international.activity.order;

import android.view.View;

class HistoryRemoveListener implements View.OnClickListener {

    final BillHistoryAdapter adapter;
    private final int position;

    HistoryRemoveListener(BillHistoryAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The track number must be read before the list entry is removed, so the store is updated
        // first; notifyDataSetChanged then redraws the list and hides the delete-all bar if
        // nothing remains.
        adapter.activity.history.deleteByTrackNum(adapter.activity.waybills.get(position).track_num);
        adapter.activity.waybills.remove(position);
        adapter.notifyDataSetChanged();
    }
}
