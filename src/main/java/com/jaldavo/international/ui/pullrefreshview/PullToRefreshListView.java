/*
 * A pull-to-refresh container whose content is a plain ListView. A pull can start only while the
 * list shows its top.
 */
package com.jaldavo.international.ui.pullrefreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 下拉刷新的 ListView
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

	public PullToRefreshListView(Context context) {
		super(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected ListView createRefreshableView(Context context) {
		return new ListView(context);
	}

	@Override
	protected boolean isReadyForPullDown() {
		ListView list = getRefreshableView();
		// An empty list counts as being at its top, so pulling still refreshes a list with no
		// rows.
		if (list.getChildCount() == 0) {
			return true;
		}
		// Row 0 must be the first visible row, and its top must not be above the list edge. A top
		// of -5 means it is partly scrolled away.
		return list.getFirstVisiblePosition() == 0 && list.getChildAt(0).getTop() >= 0;
	}
}
