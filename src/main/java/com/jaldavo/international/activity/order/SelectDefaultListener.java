/*
 * Selects the no-battery option on SendMainActivity. It checks batteryNo, colours it as selected
 * and batteryYes as unselected, and sets battery to the string "0".
 */
package com.jaldavo.international.activity.order;

import android.view.View;

import com.jaldavo.international.R;

/**
 * 默认选择无电池监听器
 */
class SelectDefaultListener implements View.OnClickListener {
    final SendMainActivity activity;

    SelectDefaultListener(SendMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.batteryNo.setChecked(true);
        activity.batteryNo.setTextColor(activity.getContext().getResources().getColor(R.color.tv_sto));
        activity.batteryYes.setTextColor(activity.getContext().getResources().getColor(R.color.tv_gray));
        activity.battery = "0";
    }
}
