/*
 * Forwards pull-to-refresh gestures on a ListView to MyCollectActivity. Pulling down calls
 * loadCollects(true) on the held activity. Pulling up is left empty, so it starts no load.
 */
package com.jaldavo.international.activity.order;

import android.widget.ListView;

import com.jaldavo.international.ui.pullrefreshview.OnRefreshListener;
import com.jaldavo.international.ui.pullrefreshview.PullToRefreshBase;

class MyCollectRefreshListener implements OnRefreshListener<ListView> {

	final MyCollectActivity activity;

	MyCollectRefreshListener(MyCollectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		activity.loadCollects(true); 
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
 	}

}
