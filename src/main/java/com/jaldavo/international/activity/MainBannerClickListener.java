/*
 * Click listener that MainPagerAdapter attaches to each banner page; it keeps a reference back to
 * that adapter.
 */
package com.jaldavo.international.activity;

import android.view.View;

class MainBannerClickListener implements View.OnClickListener {
	final MainPagerAdapter adapter;
	MainBannerClickListener(MainPagerAdapter pagerAdapter) {
		adapter = pagerAdapter;
	}
	@Override
	public void onClick(View v) {
	}
}
