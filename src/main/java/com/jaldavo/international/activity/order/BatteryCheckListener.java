/*
 * Copies the yes/no answer from a radio group about a built-in battery into the send screen each
 * time the checked button changes.
 */
package com.jaldavo.international.activity.order;

import android.widget.RadioGroup;

import com.jaldavo.international.R;

/**
 * 是否是内置电池检测监听器
 */
class BatteryCheckListener implements RadioGroup.OnCheckedChangeListener {
    final SendMainActivity activity;

    BatteryCheckListener(SendMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Battery flag is a string, "1" for yes and "0" for no; other ids leave it unchanged.
        switch (checkedId) {
            // Clearing the group reports -1, which matches no case, so the last stored value
            // stays.
            case R.id.rb_yes:
                activity.setBattery("1");
                break;
            case R.id.rb_no:
                activity.setBattery("0");
                break;
        }
    }
}
