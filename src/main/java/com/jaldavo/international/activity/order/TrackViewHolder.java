/*
 * Caches a tracking row's two time texts, icon and description; TrackRecordAdapter fills it once
 * per inflated row and reads it back from the tag.
 */
package com.jaldavo.international.activity.order;

import android.widget.ImageView;
import android.widget.TextView;

class TrackViewHolder  {
	final TrackRecordAdapter owner;
	TrackViewHolder(TrackRecordAdapter adapter) {
		owner = adapter;
	}
	public TextView hourText;
	public TextView yearText;
	public ImageView icon;
	public TextView contentText;
}
