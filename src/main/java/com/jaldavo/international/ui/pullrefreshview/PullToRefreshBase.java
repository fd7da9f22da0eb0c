/*
 * A vertical container that puts a hidden header (spinner, fixed text, update label) above a
 * content view built by the subclass. onInterceptTouchEvent takes over a gesture once a downward
 * move passes the touch slop while the content is at its top. onTouchEvent then starts a refresh
 * if the finger is released past THRESHOLD. The refreshing flag refuses further gestures until
 * onPullDownRefreshComplete hides the header. The pull-load and scroll-load flags are only stored.
 */
package com.jaldavo.international.ui.pullrefreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 下拉刷新容器：上面是刷新头（默认隐藏），下面是可刷新的 View。
 * 在顶部下拉超过 THRESHOLD 后松手，显示刷新头并回调 onPullDownToRefresh。
 * 上拉加载、滚动加载只记开关。
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {
	/**
	 * The pull distance in raw pixels, not dp, that a release must exceed.
	 */
	private static final int THRESHOLD = 60;

	private T refreshableView;
	private LinearLayout headerView;
	private TextView labelText;
	private OnRefreshListener<T> refreshListener;
	private boolean pullRefreshEnabled = true;
	private boolean pullLoadEnabled;
	private boolean scrollLoadEnabled;
	/**
	 * Set by startRefresh and cleared by onPullDownRefreshComplete. While it is set, both touch
	 * handlers return false.
	 */
	private boolean refreshing;
	/**
	 * The Y of the last ACTION_DOWN, from which each pull distance is measured.
	 */
	private float downY;
	private int touchSlop;

	public PullToRefreshBase(Context context) {
		super(context);
		init(context);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

		headerView = new LinearLayout(context);
		headerView.setOrientation(VERTICAL);
		headerView.setGravity(Gravity.CENTER_HORIZONTAL);
		headerView.setPadding(0, 16, 0, 16);
		headerView.addView(new ProgressBar(context));
		TextView refreshingText = new TextView(context);
		refreshingText.setText("正在刷新…");
		headerView.addView(refreshingText);
		labelText = new TextView(context);
		headerView.addView(labelText);
		headerView.setVisibility(GONE);
		addView(headerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		// init runs inside the superclass constructor, so subclass fields are not yet set when
		// createRefreshableView runs.
		refreshableView = createRefreshableView(context);
		// Height 0 with weight 1 lets the content take all the space the header leaves.
		addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
	}

	/** 创建可刷新的 View */
	protected abstract T createRefreshableView(Context context);

	/** 可刷新的 View 是否已在顶部 */
	protected abstract boolean isReadyForPullDown();

	public T getRefreshableView() {
		return refreshableView;
	}

	public void setPullRefreshEnabled(boolean enabled) {
		pullRefreshEnabled = enabled;
	}

	public void setPullLoadEnabled(boolean enabled) {
		pullLoadEnabled = enabled;
	}

	public void setScrollLoadEnabled(boolean enabled) {
		scrollLoadEnabled = enabled;
	}

	public void setLastUpdatedLabel(CharSequence label) {
		labelText.setText(label);
	}

	public void setOnRefreshListener(OnRefreshListener<T> listener) {
		refreshListener = listener;
	}

	/** 下拉刷新结束，隐藏刷新头 */
	public void onPullDownRefreshComplete() {
		refreshing = false;
		headerView.setVisibility(GONE);
	}

	/** 上拉加载结束（上拉加载未实现，无事可做） */
	public void onPullUpRefreshComplete() {
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (!pullRefreshEnabled || refreshing) {
			return false;
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			// 在顶部向下拉时接管触摸
			return ev.getY() - downY > touchSlop && isReadyForPullDown();
		}
		// DOWN is never intercepted, so children still get taps and short moves.
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!pullRefreshEnabled || refreshing) {
			return false;
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			break;
		case MotionEvent.ACTION_UP:
			if (ev.getY() - downY > THRESHOLD && isReadyForPullDown()) {
				startRefresh();
			}
			break;
		}
		// Returning true, DOWN included, keeps the rest of the gesture coming here. A 100 px drag
		// from the top gives 100 > 60 on UP and starts a refresh.
		return true;
	}

	/**
	 * The flag is set before the listener runs, so a listener that calls onPullDownRefreshComplete
	 * straight away leaves the header hidden.
	 */
	private void startRefresh() {
		refreshing = true;
		headerView.setVisibility(VISIBLE);
		if (refreshListener != null) {
			refreshListener.onPullDownToRefresh(this);
		}
	}
}
