/*
 * Dialog click handler that saves the chosen list index under the "languager" preference, applies
 * that same index through switchLanguage, and then closes the dialog.
 */
package com.jaldavo.international.activity.user;

import android.content.DialogInterface;

import com.jaldavo.international.util.PrefUtil;

class LanguageSelectListener implements DialogInterface.OnClickListener{
	
	final SettingActivity activity;
	
	LanguageSelectListener(SettingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		PrefUtil.put(activity.getContext(), "languager", which);
		activity.switchLanguage(which);
		dialog.dismiss();
	}

}
