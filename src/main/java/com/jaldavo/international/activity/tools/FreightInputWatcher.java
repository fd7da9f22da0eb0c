/*
 * After any edit in the four measurement inputs or the two city views, re-reads all four
 * measurements, warns on values over their limits, and enables the query button only when every
 * field is filled.
 */
package com.jaldavo.international.activity.tools;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.jaldavo.international.R;

class FreightInputWatcher implements TextWatcher {

	final FreightQueryActivity activity;

	FreightInputWatcher(FreightQueryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// All four values are copied to the activity each time because the same watcher is
		// attached to six views and cannot tell which one changed.
		activity.weight = activity.weightInput.getText().toString().trim();
		activity.length = activity.lengthInput.getText().toString().trim();
		activity.width = activity.widthInput.getText().toString().trim();
		activity.height = activity.heightInput.getText().toString().trim();
		if (!TextUtils.isEmpty(activity.weight)) {
			// The limits are 2000 for weight and 60 for each dimension; checkInputLimit shows a
			// dialog when a value exceeds its limit.
			activity.checkInputLimit(activity.weight, activity.weightInput, 2000);
		}
		if (!TextUtils.isEmpty(activity.length)) {
			activity.checkInputLimit(activity.length, activity.lengthInput, 60);
		}
		if (!TextUtils.isEmpty(activity.width)) {
			activity.checkInputLimit(activity.width, activity.widthInput, 60);
		}
		if (!TextUtils.isEmpty(activity.height)) {
			activity.checkInputLimit(activity.height, activity.heightInput, 60);
		}

		// All six fields must be non-empty; canQuery also gates the send button in
		// FreightQueryActivity.
		if (!TextUtils.isEmpty(activity.weight) && !TextUtils.isEmpty(activity.length) && !TextUtils.isEmpty(activity.width) && !TextUtils.isEmpty(activity.height) && !TextUtils.isEmpty(activity.sendCityView.getText().toString().trim()) && !TextUtils.isEmpty(activity.receiveCityView.getText().toString().trim())) {
			activity.queryButton.setBackgroundResource(R.drawable.button_bg_yes);
			activity.canQuery = true;
		} else {
			activity.queryButton.setBackgroundResource(R.drawable.button_bg_no);
			activity.canQuery = false;
		}
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

}
