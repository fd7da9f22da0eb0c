/*
 * When an animation ends, clears every margin of OrderStatusActivity's pay-info layout; the start
 * and repeat events are ignored.
 */
package com.jaldavo.international.activity.order;

import android.view.animation.Animation;
import android.widget.RelativeLayout;

class MarginAnimationListener implements Animation.AnimationListener {

    final OrderStatusActivity activity;

    MarginAnimationListener(OrderStatusActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) activity.payInfoLayout.getLayoutParams();
        param.setMargins(0, 0, 0, 0);
        // Reassigning the params is what makes the view lay itself out again with the new margins.
        activity.payInfoLayout.setLayoutParams(param);
    }
}
