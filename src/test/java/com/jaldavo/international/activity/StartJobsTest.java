/*
 * Robolectric tests of the first screens against a freshly started local backend. They cover the
 * splash choosing the guide or main, a saved login with no network, the home tiles and the login
 * prompt, the self-paging banner and its points, and the transport screen's back button. setUp
 * starts the backend and tearDown stops it for every test.
 */
package com.jaldavo.international.activity;

import static com.jaldavo.international.TestSupport.latestDialog;
import static com.jaldavo.international.TestSupport.nextStarted;
import static com.jaldavo.international.TestSupport.open;
import static com.jaldavo.international.TestSupport.pass;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.jaldavo.international.AppState;
import com.jaldavo.international.R;
import com.jaldavo.international.TestSupport;
import com.jaldavo.international.activity.order.QueryMainActivity;
import com.jaldavo.international.activity.order.TransportInChinaActivity;
import com.jaldavo.international.activity.tools.FreightQueryActivity;
import com.jaldavo.international.activity.user.CustomerServiceActivity;
import com.jaldavo.international.activity.user.LoginActivity;
import com.jaldavo.international.util.AppUtils;
import com.jaldavo.international.util.Md5Utils;
import com.jaldavo.international.util.PrefUtil;

/** Start, guide, home and transport in China. */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {
	@Before
	public void setUp() throws Exception {
		TestSupport.startBackend();
	}

	@After
	public void tearDown() {
		TestSupport.stopBackend();
	}

	/**
	 * Builds SplashActivity and checks that it stored the screen width and started nothing yet.
	 * After 2.5 seconds of looper time it expects the splash to be finishing, and returns the
	 * activity it started.
	 */
	private Intent splashLeadsTo() {
		// Zeroed first, so the assertion proves the splash wrote the width.
		AppState.screenWidth = 0;
		Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		assertEquals(AppUtils.getScreenWidth(splash), AppState.screenWidth);
		assertNull(nextStarted(splash));
		pass(2500);
		assertTrue(splash.isFinishing());
		return nextStarted(splash);
	}

	@Test
	public void firstLaunchGoesThroughTheGuideToMainThenLaterLaunchesGoStraightToMain() throws Exception {
		Intent next = splashLeadsTo();
		assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());

		GuideActivity guide = open(next);
		ViewPager pager = (ViewPager) guide.findViewById(R.id.pager);
		// The guide has four pages. Item 3 is the last one, where tv_next shows.
		assertEquals(4, pager.getAdapter().getCount());
		assertEquals(View.VISIBLE, guide.findViewById(R.id.indicator).getVisibility());
		pager.setCurrentItem(3);
		pass(500);
		View finish = pager.getChildAt(pager.getChildCount() - 1).findViewById(R.id.tv_next);
		assertEquals(View.VISIBLE, finish.getVisibility());
		finish.performClick();
		assertEquals(MainActivity.class.getName(), nextStarted(guide).getComponent().getClassName());

		// A second splash run, after the guide is done, goes straight to MainActivity.
		assertEquals(MainActivity.class.getName(), splashLeadsTo().getComponent().getClassName());
	}

	@Test
	public void aSavedLoginWithNoNetworkStillLeadsToMainWithoutASession() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// The guide is marked as done and a user name with an MD5 password is stored. With the
		// device offline, the splash must still reach MainActivity, show the no-network toast and
		// leave the session empty.
		PrefUtil.put(app, "first_launch", 0);
		PrefUtil.put(app, "user_name", "13800138000");
		PrefUtil.put(app, "password", Md5Utils.md5("123456"));
		// Null active network info makes the device look offline.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		assertEquals(MainActivity.class.getName(), splashLeadsTo().getComponent().getClassName());
		assertEquals("网络不给力", ShadowToast.getTextOfLatestToast());
		assertEquals("", AppState.sessionId);
	}

	/**
	 * Clicks a home tile, lets 300 ms pass for the click to act, and returns what MainActivity
	 * started, or null.
	 */
	private Intent tapTile(MainActivity main, int id) {
		main.findViewById(id).performClick();
		pass(300);
		return nextStarted(main);
	}

	@Test
	public void homeTilesOpenTheirScreensAndLoginOnlyTilesAskForALogin() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals(QueryMainActivity.class.getName(), tapTile(main, R.id.home_arl_quick).getComponent().getClassName());
		assertEquals(FreightQueryActivity.class.getName(), tapTile(main, R.id.home_arl_server).getComponent().getClassName());
		assertEquals(CustomerServiceActivity.class.getName(), tapTile(main, R.id.home_arl_tool).getComponent().getClassName());

		// When logged out, these tiles start nothing. Each one shows a dialog whose positive
		// button opens LoginActivity.
		int[] loginOnly = { R.id.home_arl_query, R.id.home_arl_near, R.id.home_arl_order };
		for (int id : loginOnly) {
			assertNull(tapTile(main, id));
			assertTrue(latestDialog().isShowing());
			latestDialog().findViewById(R.id.dialog_positive).performClick();
			assertEquals(LoginActivity.class.getName(), nextStarted(main).getComponent().getClassName());
		}
	}

	@Test
	public void bannerPagesByItselfAndItsPointsFollow() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ViewPager banner = (ViewPager) main.findViewById(R.id.home_vp);
		assertEquals(0, banner.getCurrentItem());
		// 3000 ms reaches the banner's first automatic move, and the extra 100 ms lets the page
		// change and the point update run.
		pass(3000);
		pass(100);
		assertEquals(1, banner.getCurrentItem());
		// The focused point drawable follows the current page: point 1 becomes focused and point 0
		// goes back to normal.
		assertEquals(R.drawable.point_focus, shadowOf(main.pointViews.get(1).getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.point_normal, shadowOf(main.pointViews.get(0).getBackground()).getCreatedFromResId());
	}

	@Test
	public void transportInChinaOpensWithABackButton() {
		TransportInChinaActivity screen = Robolectric.buildActivity(TransportInChinaActivity.class).setup().get();
		assertEquals(screen.getString(R.string.transport_in_china), screen.getTitle().toString());
		screen.findViewById(R.id.rl_back).performClick();
		assertTrue(screen.isFinishing());
	}
}
