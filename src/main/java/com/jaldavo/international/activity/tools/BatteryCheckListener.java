/*
 * Reacts to the battery yes/no choice on FreightQueryActivity by recolouring both radios and
 * setting hasBat to "1" or "0".
 */
package com.jaldavo.international.activity.tools;

import android.widget.RadioGroup;

import com.jaldavo.international.R;
import com.jaldavo.international.ui.AlertDialogBuilder;

class BatteryCheckListener implements RadioGroup.OnCheckedChangeListener {
	final FreightQueryActivity activity;

	BatteryCheckListener(FreightQueryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.rb_yes:
			activity.yesRadio.setTextColor(activity.getContext().getResources().getColor(R.color.tv_sto));
			activity.noRadio.setTextColor(activity.getContext().getResources().getColor(R.color.tv_gray));
			activity.hasBat = "1";
			// Choosing yes shows a dialog that cannot be cancelled; its only button runs
			// BatteryResetListener, which checks no again, so yes does not stay selected once the
			// dialog is closed.
			AlertDialogBuilder dialog = new AlertDialogBuilder(activity.getContext()).init();
			dialog.setCancelable(false);
			dialog.setTitle(activity.getString(R.string.hint)).setMessage(activity.getString(R.string.hint_battery)).setPositiveButton(activity.getString(R.string.ok), new BatteryResetListener(this)).show();
			break;
		case R.id.rb_no:
			activity.noRadio.setTextColor(activity.getContext().getResources().getColor(R.color.tv_sto));
			activity.yesRadio.setTextColor(activity.getContext().getResources().getColor(R.color.tv_gray));
			activity.hasBat = "0";
			break;
		}
	}
}
