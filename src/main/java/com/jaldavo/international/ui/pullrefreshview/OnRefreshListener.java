/*
 * Callbacks that receive the PullToRefreshBase on which a pull-down refresh or a pull-up load
 * began.
 */
package com.jaldavo.international.ui.pullrefreshview;

import android.view.View;

/**
 * 下拉刷新、上拉加载回调
 */
public interface OnRefreshListener<V extends View> {
	void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

	void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
}
