package com.jaldavo.international.a;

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
