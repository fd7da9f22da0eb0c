/*
 * Home screen with a self-advancing banner and indicator dots, a tracking-number search box, a
 * scan entry and six animated tiles that open other activities. initData registers the activity
 * with AppManager, builds the dots before attaching MainPagerAdapter, and starts an update check.
 * initView wires the click handlers and MainPageChangeListener, which recolours pointViews as
 * banner pages change. Three tiles require a login and show a prompt instead of navigating when
 * ViewUtils.isLoggedIn is false.
 */
package com.jaldavo.international.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.jaldavo.international.AppManager;
import com.jaldavo.international.R;
import com.jaldavo.international.activity.order.OrderListActivity;
import com.jaldavo.international.activity.order.QueryMainActivity;
import com.jaldavo.international.activity.order.QueryResultActivity;
import com.jaldavo.international.activity.order.SendMainActivity;
import com.jaldavo.international.activity.tools.FreightQueryActivity;
import com.jaldavo.international.activity.user.CustomerServiceActivity;
import com.jaldavo.international.activity.user.UserActivity;
import com.jaldavo.international.base.BaseActivity;
import com.jaldavo.international.scan.CaptureActivity;
import com.jaldavo.international.ui.AnimClickListener;
import com.jaldavo.international.ui.AnimRelativeLayout;
import com.jaldavo.international.ui.ClearEditText;
import com.jaldavo.international.ui.loopviewpager.LoopViewPager;
import com.jaldavo.international.util.AppUtils;
import com.jaldavo.international.util.DialogUtils;
import com.jaldavo.international.util.UpdateManager;
import com.jaldavo.international.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity implements AnimClickListener {
	@ViewInject(R.id.home_vp)
	private LoopViewPager bannerPager;
	@ViewInject(R.id.ll_point)
	private LinearLayout pointLayout;
	@ViewInject(R.id.rl_search)
	private RelativeLayout searchLayout;
	@ViewInject(R.id.rl_scan)
	private RelativeLayout scanLayout;
	@ViewInject(R.id.at_scan)
	private ClearEditText codeInput;
	@ViewInject(R.id.home_arl_quick)
	private AnimRelativeLayout quickLayout;
	@ViewInject(R.id.home_arl_query)
	private AnimRelativeLayout sendLayout;
	@ViewInject(R.id.home_arl_near)
	private AnimRelativeLayout myOrderLayout;
	@ViewInject(R.id.home_arl_order)
	private AnimRelativeLayout userLayout;
	@ViewInject(R.id.home_arl_server)
	private AnimRelativeLayout freightLayout;
	@ViewInject(R.id.home_arl_tool)
	private AnimRelativeLayout customerServiceLayout;
	
	/**
	 * This array's length sets both MainPagerAdapter's page count and the number of dots
	 * addPointViews creates, which keeps each dot at the index of its banner.
	 */
	String[] bannerUrls = new String[] {"http://banner.example/down/1.jpg",
			"http://banner.example/down/2.jpg","http://banner.example/down/3.jpg"};
	
	private String trackingCode;
	
	// 指示图片布局View的集合
	List<View> pointViews = new ArrayList<View>();

	/**
	 * Every dot shares this one instance, so all dots get the same 10 by 10 pixel size and the
	 * same left margin.
	 */
	private LinearLayout.LayoutParams pointParams = new LinearLayout.LayoutParams(10, 10);

	/**
	 * Starts the given activity with no extras; every tile uses it, while the scan and search
	 * entries build their own intents.
	 */
	private void navigateTo(Class target) {
		Intent intent = new Intent(this, target);
		startActivity(intent);
	}
	
	@Override
	public int getLayoutId() {
		return R.layout.act_main;
	}	
	
	/**
	 * Creates one dot per banner URL, gives the first the focused drawable and the rest the normal
	 * one, and keeps each dot in pointViews so MainPageChangeListener can recolour it by index.
	 */
	private void addPointViews() {
		for (int i = 0; i < bannerUrls.length; i++) {
			View point = new View(this);
			// The 5 dp gap is converted to pixels for the screen density; because the params are
			// shared, each pass writes the same margin again.
			pointParams.setMargins(AppUtils.dip2px(this, 5.0F), 0, 0, 0);// 设置边距
			point.setLayoutParams(pointParams);
			if (i == 0) {
				point.setBackgroundResource(R.drawable.point_focus);
			} else {
				point.setBackgroundResource(R.drawable.point_normal);
			}
			pointViews.add(point);
			pointLayout.addView(point);// 加入布局
		}
	}

	@Override
	public void onDestroy(){
		super.onDestroy();
	}
	@Override
	public void initView() {
		searchLayout.setOnClickListener(this);//搜索
		scanLayout.setOnClickListener(this);//扫描
		quickLayout.setAnimClickLisner(this);
		sendLayout.setAnimClickLisner(this);
		myOrderLayout.setAnimClickLisner(this);
		userLayout.setAnimClickLisner(this);
		freightLayout.setAnimClickLisner(this);
		customerServiceLayout.setAnimClickLisner(this);
		
		bannerPager.setOnPageChangeListener(new MainPageChangeListener(this));
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		AppManager.getInstance().addActivity(this);
		bannerPager.setAuto(true);
		// The dots exist before the adapter is set, so pointViews is filled by the time page
		// selections arrive; MainPageChangeListener ignores selections while the list is empty.
		addPointViews();
		bannerPager.setAdapter( new MainPagerAdapter(this));
		// 检查更新
		new UpdateManager(this).checkUpdate();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_scan:
			//扫描查询
			Intent intentScan = new Intent(this, CaptureActivity.class);
			startActivity(intentScan);
			
			break;
		case R.id.rl_search:
			// Surrounding spaces are dropped before validation; the box is cleared only after a
			// valid code has been sent to QueryResultActivity, so a rejected code stays visible
			// for editing.
			trackingCode = codeInput.getText().toString().trim();
			if(ViewUtils.checkTrackingNumber(getContext(), trackingCode)){
				Intent intent = new Intent(getContext(),QueryResultActivity.class);
				intent.putExtra("code", trackingCode);
				startActivity(intent);
				
				codeInput.setText("");
			}
			
			break;
		default:
			break;
		}
	}

	@Override
	public void onAnimClick(AnimRelativeLayout v) {
		// Tiles are matched by layout id, and the ids do not follow the screens they open:
		// home_arl_query opens SendMainActivity, home_arl_near opens OrderListActivity and
		// home_arl_order opens UserActivity.
		switch (v.getId()) {
		case R.id.home_arl_quick://快捷查询
			navigateTo(QueryMainActivity.class);
			break;
		case R.id.home_arl_query:
			// Returning here instead of breaking skips navigation entirely; the order-list and
			// user tiles use the same guard.
			if (!ViewUtils.isLoggedIn()) {
				DialogUtils.showLoginPrompt(getContext());
				return;
			}			
			navigateTo(SendMainActivity.class);
			break;
		case R.id.home_arl_near:
			if (!ViewUtils.isLoggedIn()) {
				DialogUtils.showLoginPrompt(getContext());
				return;
			}
			navigateTo(OrderListActivity.class);
			
			break;
		case R.id.home_arl_order:
			if (!ViewUtils.isLoggedIn()) {
				DialogUtils.showLoginPrompt(getContext());
				return;
			}
			navigateTo(UserActivity.class);
			
			break;
		case R.id.home_arl_server:
			navigateTo(FreightQueryActivity.class);
			
			break;
		case R.id.home_arl_tool:
			navigateTo(CustomerServiceActivity.class);
			
			break;
		default:
			break;
		}
	}
}
