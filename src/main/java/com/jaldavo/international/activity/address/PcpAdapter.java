/*
 * Both the row count and each row's text are picked from activity.level, which selects the
 * countries, cities, provinces or dists list. CITY and LOCAL_CITY both read the same cities list,
 * so they show the same entries. The activity must switch its level and list before calling
 * notifyDataSetChanged, or getView may index past the end of a shorter list.
 */
package com.jaldavo.international.activity.address;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jaldavo.international.R;

/**
 * One adapter serves every address level. It reads the activity's lists directly and keeps no copy
 * of its own.
 */
class PcpAdapter extends BaseAdapter {

	/**
	 * The activity whose level and lists are read anew on every call, so the adapter always
	 * reflects the activity's current state.
	 */
	final ChoosePCPActivity activity;

	PcpAdapter(ChoosePCPActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// Any level not listed here counts as an empty list.
		if (activity.level == AddressLevel.COUNTRY)
			return activity.countries.size();
		else if (activity.level == AddressLevel.CITY)
			return activity.cities.size();
		else if (activity.level == AddressLevel.LOCAL_PROVINCE)
			return activity.provinces.size();
		else if (activity.level == AddressLevel.LOCAL_CITY)
			return activity.cities.size();
		else if (activity.level == AddressLevel.LOCAL_DIST)
			return activity.dists.size();
		else
			return 0;
	}

	@Override
	public Object getItem(int position) {
		// getItem and getItemId carry no data, so callers must index the activity's lists by
		// position themselves.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemHolder holder = null;
		// Recycled rows get their holder back through the tag. A newly inflated row gets a new
		// one.
		if (null == convertView) {
			// The row is inflated without a parent, so pcp_item's root layout parameters are not
			// applied against the list.
			convertView = View.inflate(activity, R.layout.pcp_item, null);
			holder = new ItemHolder(activity);
			convertView.setTag(holder);
		} else {
			holder = (ItemHolder) convertView.getTag();
		}
		// The label is looked up on every call, recycled row or not, so the holder's label always
		// points at this row's tv_name.
		holder.label = (TextView) convertView.findViewById(R.id.tv_name);
		// The position must be in range for the current level's list, which holds as long as level
		// and data change together before notifying.
		if (activity.level == AddressLevel.COUNTRY)
			holder.label.setText(activity.countries.get(position).name);
		else if (activity.level == AddressLevel.CITY)
			holder.label.setText(activity.cities.get(position).name);
		else if (activity.level == AddressLevel.LOCAL_PROVINCE)
			holder.label.setText(activity.provinces.get(position).name);
		else if (activity.level == AddressLevel.LOCAL_CITY)
			holder.label.setText(activity.cities.get(position).name);
		else if (activity.level == AddressLevel.LOCAL_DIST)
			holder.label.setText(activity.dists.get(position).name);
		// A level outside the five sets no text, but getCount reports zero for such a level, so no
		// row is ever asked for.
		return convertView;
	}

}
