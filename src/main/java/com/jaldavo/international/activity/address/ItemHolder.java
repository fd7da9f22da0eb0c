/*
 * Per-row view holder: a label view plus the owning picker activity.
 */
package com.jaldavo.international.activity.address;

import android.widget.TextView;

class ItemHolder {
	TextView label;
	final ChoosePCPActivity activity;

	ItemHolder(ChoosePCPActivity activity) {
		this.activity = activity;
	}

}
