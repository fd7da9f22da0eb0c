/*
 * Feeds banner pages to MainActivity's pager. Each page inflates main_vp_item, loads bannerUrls at
 * its position into the image through the shared Universal Image Loader instance, and gets a
 * MainBannerClickListener. The page count follows bannerUrls, which matches the number of dots
 * addPointViews builds.
 */
package com.jaldavo.international.activity;

import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.jaldavo.international.R;

class MainPagerAdapter extends PagerAdapter {
	/**
	 * Images are cached in memory but never on disk, and decoded as RGB_565 at two bytes per pixel
	 * instead of ARGB_8888's four. news_image_default replaces the image when the URI is empty or
	 * loading fails.
	 */
	private DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
		.showImageForEmptyUri(R.drawable.news_image_default)
		.showImageOnFail(R.drawable.news_image_default)
		.cacheInMemory(true)
		.cacheOnDisk(false)
		.considerExifParams(true)
		.imageScaleType(ImageScaleType.EXACTLY)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build();
	
	final MainActivity activity;

	MainPagerAdapter(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}

	@Override
	public int getCount() {
		return activity.bannerUrls.length;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = View.inflate(activity.getContext(), R.layout.main_vp_item, null);
		ImageView imageView = (ImageView) view.findViewById(R.id.iv_image);
		// The global ImageLoader must already be configured before any page is built, because
		// getInstance only returns the shared loader and displayImage relies on its configuration.
		ImageLoader.getInstance().displayImage(activity.bannerUrls[position], imageView, imageOptions);
		((ViewPager) container).addView(view);

		view.setOnClickListener(new MainBannerClickListener(this));
		
		return view;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
