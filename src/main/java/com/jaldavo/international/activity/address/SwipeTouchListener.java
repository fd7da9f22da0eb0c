/*
 * Tells a tap from a swipe on an address row. A press closes the row left open before and stores
 * raw coordinates in the adapter. On release, a move shorter than 15 pixels is a tap: it closes an
 * open row or, in picker use, returns the address. A longer move snaps the row open or shut
 * depending on how far it has scrolled.
 */
package com.jaldavo.international.activity.address;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.jaldavo.international.activity.order.SendMainActivity;
import com.jaldavo.international.bean.Address;

class SwipeTouchListener implements View.OnTouchListener {

    final AddressAdapter adapter;
    private final Address address;

    SwipeTouchListener(AddressAdapter adapter, Address address) {
        this.adapter = adapter;
        this.address = address;
    }

    @SuppressLint("ClickableViewAccessibility")
	@Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (adapter.openScrollView != null) {
                    adapter.openScrollView.smoothScrollTo(0, 0);
                }
                adapter.downX = (int) event.getRawX();
                adapter.downY = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                AddressViewHolder holder= (AddressViewHolder) v.getTag();
                // Read before deciding, since the scroll view has already followed the finger.
                int currentScroll=holder.scrollView.getScrollX();
                adapter.upX = (int) event.getRawX();
                adapter.upY = (int) event.getRawY();
                // Straight-line distance between press and release. For example, 9 across and 12
                // down gives 15, which counts as a swipe.
                double distance = Math.sqrt(Math.abs(adapter.downX - adapter.upX) * Math.abs(adapter.downX -
                        adapter.upX) + Math.abs(adapter.downY - adapter.upY) * Math.abs(adapter.downY - adapter.upY));
                if (distance < 15) {
                    // A tap on a row scrolled more than 10 pixels closes it instead of selecting
                    // it.
                    if(currentScroll>10){
                        holder.scrollView.smoothScrollTo(0,0);
                    }
                    else if(!adapter.activity.showTitle){
                        Intent intent = new Intent(adapter.activity.getContext(), SendMainActivity.class);
                        intent.putExtra("address", address);
                        adapter.activity.setResult(adapter.activity.category, intent);
                        adapter.activity.finish();
                    }
                } else {
                    int updateWidth = holder.updateButton.getWidth();
                    int deleteWidth = holder.deleteButton.getWidth();
                    // A scroll shorter than the update button's width closes the row; anything
                    // more opens it fully to both buttons. For example, with buttons 120 wide and
                    // a scroll of 130, the row scrolls to 240.
                    if (currentScroll < updateWidth) {
                        holder.scrollView.smoothScrollTo(0, 0);
                    } else {
                        holder.scrollView.smoothScrollTo(updateWidth + deleteWidth, 0);
                        adapter.openScrollView=holder.scrollView;
                    }
                    // A swipe marks the release as consumed, while a tap returns false and passes
                    // it on.
                    return true;
                }
                break;
        }
        return false;
    }
}
