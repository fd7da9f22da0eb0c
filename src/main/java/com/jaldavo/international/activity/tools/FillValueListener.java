/*
 * Dialog button handler that writes a fixed number into an input. checkInputLimit uses it to
 * replace an over-limit value with the limit, and the new text fires the input's text watchers
 * again.
 */
package com.jaldavo.international.activity.tools;

import android.view.View;
import android.widget.EditText;

class FillValueListener implements View.OnClickListener {

	final FreightQueryActivity activity;
	private final EditText target;
	private final int value;

	FillValueListener(FreightQueryActivity activity, EditText target, int value) {
		this.activity = activity;
		this.target = target;
		this.value = value;
	}

	@Override
	public void onClick(View v) {
		target.setText(new StringBuilder(String.valueOf(value)).toString());
	}
}
