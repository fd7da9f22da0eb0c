/*
 * One instance can serve several inputs. It ignores which field changed and what text changed, and
 * in onTextChanged it always calls checkInput on the owning activity.
 */
package com.jaldavo.international.activity.address;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Shared by the address form's inputs: every change checks the form again.
 */
class AddressTextWatcher implements TextWatcher {

	final AddressControlActivity activity;

	AddressTextWatcher(AddressControlActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// The text has already changed when this runs, so checkInput sees the field's new
		// contents.
		activity.checkInput();
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

}
