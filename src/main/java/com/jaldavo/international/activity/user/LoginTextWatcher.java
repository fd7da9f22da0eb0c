/*
 * Keeps the login form's cached user name, password and formValid flag in step with the two edit
 * fields, and colours the login button to match.
 */
package com.jaldavo.international.activity.user;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.jaldavo.international.R;

class LoginTextWatcher implements TextWatcher {
	
	final LoginActivity activity;
	
	LoginTextWatcher(LoginActivity activity) {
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
		// Both fields are re-read on every change, whichever one fired; trimming makes input of
		// only spaces count as empty, so "  " leaves formValid false.
		activity.userName = activity.nameEdit.getText().toString().trim();
		activity.password = activity.pwdEdit.getText().toString().trim();
		if(!TextUtils.isEmpty(activity.userName) && !TextUtils.isEmpty(activity.password)) {
			activity.formValid = true;
			activity.loginBtn.setBackgroundResource(R.drawable.button_bg_yes);
		}else {
			activity.formValid = false;
			activity.loginBtn.setBackgroundResource(R.drawable.button_bg_no);
		}
	}

}
