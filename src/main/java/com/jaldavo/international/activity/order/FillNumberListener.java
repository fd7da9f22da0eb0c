/*
 * Writes a fixed integer into a target EditText when a view is tapped.
 */
package com.jaldavo.international.activity.order;

import android.view.View;
import android.widget.EditText;

/**
 * 数字填充监听器
 */
class FillNumberListener implements View.OnClickListener {
    final SendMainActivity activity;
    private final EditText targetText;
    private final int value;

    FillNumberListener(SendMainActivity activity, EditText targetText, int value) {
        this.activity = activity;
        this.targetText = targetText;
        this.value = value;
    }

    @Override
    public void onClick(View v) {
        // The int goes through a StringBuilder so setText receives its decimal text; for example,
        // 5 becomes "5" instead of being taken as a resource id.
        targetText.setText(new StringBuilder().append(value));
    }
}
