package com.jaldavo.international.activity;

import android.view.View;

class MainBannerClickListener implements View.OnClickListener {
	final MainPagerAdapter adapter;
	MainBannerClickListener(MainPagerAdapter a) {
		adapter = a;
	}
	@Override
	public void onClick(View v) {
	}
}
