/*
 * Tells taps from horizontal swipes on a bill row using raw press and release coordinates kept on
 * BillHistoryAdapter. A tap opens QueryResultActivity with the row's track number as the code
 * extra, and a swipe snaps the row fully open or closed.
 */
package com.jaldavo.international.activity.order;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

class HistoryTouchListener implements View.OnTouchListener {

    private final int position;
    final BillHistoryAdapter adapter;

    HistoryTouchListener(BillHistoryAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Pressing any row first closes the row left open by an earlier swipe.
                if (adapter.openScrollView != null)
                    adapter.openScrollView.smoothScrollTo(0, 0);
                adapter.downX = (int) event.getRawX();
                adapter.downY = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                adapter.upX = (int) event.getRawX();
                adapter.upY = (int) event.getRawY();
                // Straight-line distance in pixels; for example, a press at (100,200) and release
                // at (109,212) gives sqrt(81+144)=15, which is not below 15 and so counts as a
                // swipe.
                double distance = Math.sqrt(Math.abs(adapter.downX - adapter.upX) * Math.abs(adapter.downX - adapter.upX) + Math.abs(adapter.downY - adapter.upY) * Math.abs(adapter.downY - adapter.upY));
                if (distance < 15) {
                    Intent intent = new Intent(adapter.activity.getContext(), QueryResultActivity.class);
                    intent.putExtra("code", adapter.activity.waybills.get(position).track_num);
                    adapter.activity.startActivity(intent);
                    return false;
                } else {
                    adapter.holder = (BillHistoryHolder) v.getTag();
                    int scrollX = adapter.holder.scrollView.getScrollX();
                    int deleteWidth = adapter.holder.deleteText.getWidth();
                    // Snaps at half the delete width; with a 160-pixel delete text, a scrollX of
                    // 70 closes the row and 90 opens it fully to 160.
                    if (scrollX < deleteWidth / 2) {
                        adapter.holder.scrollView.smoothScrollTo(0, 0);
                    } else {
                        adapter.holder.scrollView.smoothScrollTo(deleteWidth, 0);
                        adapter.openScrollView = adapter.holder.scrollView;
                    }
                }
                // Consumes the release after a swipe; other actions return false so the view's own
                // handling, such as scrolling, continues.
                return true;
        }
        return false;
    }
}
