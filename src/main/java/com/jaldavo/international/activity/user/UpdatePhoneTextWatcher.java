/*
 * Mirrors the new-phone and code fields into the activity, and sets formValid and the submit
 * button's background from them.
 */
package com.jaldavo.international.activity.user;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.jaldavo.international.R;

class UpdatePhoneTextWatcher implements TextWatcher{
	
	final UpdatePhoneActivity activity;
	
	UpdatePhoneTextWatcher(UpdatePhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable editable) {
		
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// activity.phone receives the new number, not the current one; both trimmed values must be
		// non-empty, so a code with an empty phone field leaves formValid false.
		activity.phone = activity.newPhoneEdit.getText().toString().trim();
		activity.code = activity.codeEdit.getText().toString().trim();
		if(!TextUtils.isEmpty(activity.phone) && !TextUtils.isEmpty(activity.code)) {
			this.activity.submitBtn.setBackgroundResource(R.drawable.button_bg_yes);
			activity.formValid = true;
		}else {
			this.activity.submitBtn.setBackgroundResource(R.drawable.button_bg_no);
			activity.formValid = false;
		}
	}

}
