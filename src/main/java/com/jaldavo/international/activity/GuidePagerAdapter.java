/*
 * Supplies guide pages to the ViewPager. Each page is inflated fresh, given the guideImages
 * background for its position and added to the container, and destroyItem removes it again.
 * isViewFromObject can compare by identity because the page view itself is the key object.
 */
package com.jaldavo.international.activity;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jaldavo.international.R;

class GuidePagerAdapter extends PagerAdapter  {
	final GuideActivity activity;

	GuidePagerAdapter(GuideActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}

	@Override
	public int getCount() {
		return GuideActivity.guideImages.length;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = View.inflate(activity, R.layout.guide_vp_item, null);
		TextView btnFinish = ((TextView)view.findViewById(R.id.tv_next));

		// Only the final page shows the finish button; with four images, position 3 shows it and
		// positions 0 to 2 hide it.
		if (position == (GuideActivity.guideImages.length-1)) {
			btnFinish.setVisibility(View.VISIBLE);
		} else {
			btnFinish.setVisibility(View.GONE);
		}

		view.setBackgroundResource(GuideActivity.guideImages[position]);
		// A listener is attached to every page, but only the last page's button is visible, so
		// only that one can be tapped.
		btnFinish.setOnClickListener(new GuideFinishListener(this));
		((ViewPager) container).addView(view);
		return view;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
