/*
 * Keeps the banner's indicator dots in step with the pager. On each page selection it gives the
 * dot at that position the focused drawable and every other dot the normal one, reading
 * MainActivity.pointViews directly.
 */
package com.jaldavo.international.activity;

import android.support.v4.view.ViewPager.OnPageChangeListener;

import com.jaldavo.international.R;

class MainPageChangeListener implements OnPageChangeListener {
	
	final MainActivity activity;
	MainPageChangeListener(MainActivity act) {
		activity = act;
	}
	
	@Override
	public void onPageScrollStateChanged(int state) {
		
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
		
	}

	@Override
	public void onPageSelected(int position) {
		// Selections that arrive before addPointViews has filled the list are ignored.
		if (activity.pointViews.size() == 0 || activity.pointViews.get(position) == null) {
			return;
		}
		
		for (int i = 0; i < activity.pointViews.size(); i++) {
			if (i == position) {
				activity.pointViews.get(i).setBackgroundResource(R.drawable.point_focus);
			} else {
				activity.pointViews.get(i).setBackgroundResource(R.drawable.point_normal);
			}
		}
	}
}
