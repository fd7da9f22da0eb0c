/*
 * Toggles SendMainActivity's tools popup below the parent of the title bar's right text view.
 */
package com.jaldavo.international.activity.order;

import android.view.View;

/**
 * 工具弹出框切换监听器
 */
class PopupToggleListener implements View.OnClickListener {
    final SendMainActivity activity;

    PopupToggleListener(SendMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // popup is null until the first tap, so showToolsPopup must create it before it can be
        // shown.
        if (activity.popup == null) {
            activity.showToolsPopup();
            activity.popup.showAsDropDown((View) activity.getRightTextView().getParent(), 0, 0);
        } else if (activity.popup.isShowing()) {
            activity.popup.dismiss();
        } else {
            activity.popup.showAsDropDown((View) activity.getRightTextView().getParent(), 0, 0);
        }
    }
}
