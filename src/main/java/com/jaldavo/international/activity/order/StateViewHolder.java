/*
 * Per-row cache of the stage icon and label views, stored as the row's tag by
 * StateAdapter.getView.
 */
package com.jaldavo.international.activity.order;

import android.widget.ImageView;
import android.widget.TextView;

class StateViewHolder {
	final StateAdapter owner;
	StateViewHolder(StateAdapter adapter) {
		owner = adapter;
	}
	ImageView icon;
	TextView label;
}
