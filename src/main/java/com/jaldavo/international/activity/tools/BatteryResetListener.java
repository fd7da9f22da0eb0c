/*
 * Answers the battery dialog by checking the no radio. That change also passes through the group's
 * BatteryCheckListener, so the colours and the hasBat value "0" set here repeat what that listener
 * does.
 */
package com.jaldavo.international.activity.tools;

import android.view.View;

import com.jaldavo.international.R;

class BatteryResetListener implements View.OnClickListener {

	final BatteryCheckListener parent;

	BatteryResetListener(BatteryCheckListener parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(View v) {
		parent.activity.noRadio.setChecked(true);
		parent.activity.noRadio.setTextColor(parent.activity.getContext().getResources().getColor(R.color.tv_sto));
		parent.activity.yesRadio.setTextColor(parent.activity.getContext().getResources().getColor(R.color.tv_gray));
		parent.activity.hasBat = "0";
	}
}
