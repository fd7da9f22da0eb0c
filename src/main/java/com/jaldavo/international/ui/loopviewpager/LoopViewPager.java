/*
 * Advances the pager one page every INTERVAL milliseconds and wraps from the last page to page 0.
 * A single Runnable on a main-looper Handler moves the page and posts itself again. setAuto and
 * the attach and detach callbacks remove that same Runnable before posting it, so at most one
 * chain runs, and none runs while the view is off-window.
 */
package com.jaldavo.international.ui.loopviewpager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 自动轮播的 ViewPager：每隔几秒翻一页，最后一页之后回到第一页
 */
public class LoopViewPager extends ViewPager {
	private static final int INTERVAL = 3000;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private boolean auto;

	private final Runnable nextPage = new Runnable() {
		@Override
		public void run() {
			PagerAdapter adapter = getAdapter();
			if (adapter != null && adapter.getCount() > 0) {
				// The modulo wraps the index: with 4 pages, item 3 goes to (3+1)%4 = 0. The repost
				// below runs even with no adapter, so paging starts once pages exist.
				setCurrentItem((getCurrentItem() + 1) % adapter.getCount());
			}
			handler.postDelayed(this, INTERVAL);
		}
	};

	public LoopViewPager(Context context) {
		super(context);
	}

	public LoopViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAuto(boolean auto) {
		this.auto = auto;
		handler.removeCallbacks(nextPage);
		if (auto && isAttachedToWindow()) {
			handler.postDelayed(nextPage, INTERVAL);
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		setAuto(auto);
	}

	@Override
	protected void onDetachedFromWindow() {
		handler.removeCallbacks(nextPage);
		super.onDetachedFromWindow();
	}
}
