/*
 * Keeps FindPwdActivity's form state in step with its three inputs. Any change to any of them
 * re-reads all three, trims them, stores them on the activity, and then sets formValid and the
 * submit button background.
 */
package com.jaldavo.international.activity.user;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.jaldavo.international.R;

class FindPwdTextWatcher implements TextWatcher {
	
	final FindPwdActivity activity;
	
	FindPwdTextWatcher(FindPwdActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void afterTextChanged(Editable s) {}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		activity.phone = activity.nameEdit.getText().toString().trim();
		activity.code = activity.codeEdit.getText().toString().trim();
		activity.password = activity.pwdEdit.getText().toString().trim();
		
		// Whitespace-only input trims to empty, so a form made of spaces stays invalid and keeps
		// the "no" background.
		if (TextUtils.isEmpty(activity.phone) || TextUtils.isEmpty(activity.code) || TextUtils.isEmpty(activity.password)) {
			activity.submitBtn.setBackgroundResource(R.drawable.button_bg_no);
			activity.formValid = false;
		} else {
			activity.submitBtn.setBackgroundResource(R.drawable.button_bg_yes);
			activity.formValid = true;
		}
	}
}
