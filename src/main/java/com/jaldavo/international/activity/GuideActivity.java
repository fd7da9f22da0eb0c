/*
 * Shows a swipeable introduction in which GuidePagerAdapter builds one page per entry of
 * guideImages and a CirclePageIndicator follows the pager. The last page's button goes to
 * GuideFinishListener, which reads enterMain to decide whether MainActivity opens before the guide
 * closes.
 */
package com.jaldavo.international.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.jaldavo.international.R;
import com.jaldavo.international.base.BaseActivity;
import com.jaldavo.international.ui.viewpagerindicator.CirclePageIndicator;

public class GuideActivity extends BaseActivity {
	
	/**
	 * The length of this array sets the page count and decides which page shows the finish button.
	 */
	static final int[] guideImages = {
			R.drawable.ic_launcher, R.drawable.ic_launcher,
			R.drawable.ic_launcher, R.drawable.ic_launcher,
	};
	
	boolean enterMain;
	
	@ViewInject(R.id.indicator)
	private CirclePageIndicator indicator;

	@ViewInject(R.id.pager)
	private ViewPager pager;
	
	private GuidePagerAdapter pagerAdapter;

	@Override
	public int getLayoutId() {
		return R.layout.act_guide;
	}	

	@Override
	public void initView() {
		
		
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		// Defaults to true, so a launch without this extra, such as the one built by
		// SplashActivity.nextIntent, goes on to MainActivity.
		enterMain = getIntent().getBooleanExtra("isEnterMain", true);
		
		pagerAdapter = new GuidePagerAdapter(this);
		//设置适配器
		pager.setAdapter(pagerAdapter);
		//加入viewpager
		indicator.setViewPager(pager);
	}	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		
		default:
			break;
		}
	}
}
