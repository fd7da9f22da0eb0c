/*
 * Mirrors the old and new password fields into the activity, and sets formValid and the update
 * button's background from them.
 */
package com.jaldavo.international.activity.user;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.jaldavo.international.R;

class UpdatePwdTextWatcher implements TextWatcher{
	
	final UpdatePwdActivity activity;
	
	UpdatePwdTextWatcher(UpdatePwdActivity activity) {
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
		// Both fields are re-read and trimmed on every change, so a new password of only spaces
		// counts as empty and leaves formValid false.
		activity.oldPwd = activity.oldPwdEdit.getText().toString().trim();
		activity.newPwd = activity.newPwdEdit.getText().toString().trim();
		if(!TextUtils.isEmpty(activity.oldPwd) && !TextUtils.isEmpty(activity.newPwd)) {
			this.activity.updateBtn.setBackgroundResource(R.drawable.button_bg_yes);
			activity.formValid = true;
		}else {
			this.activity.updateBtn.setBackgroundResource(R.drawable.button_bg_no);
			activity.formValid = false;
		}
	}

}
