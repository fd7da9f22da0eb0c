/*
 * Attaching one instance to several fields is enough, since it never looks at which field or what
 * text changed. beforeTextChanged and afterTextChanged stay empty.
 */
package com.jaldavo.international.activity.order;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Shared by the send screen's inputs: every change recomputes the submit state.
 */
class InputWatcher implements TextWatcher {

	final SendMainActivity activity;

	InputWatcher(SendMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// The text is already updated here, so updateSubmitState judges the new contents.
		activity.updateSubmitState();
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

}
