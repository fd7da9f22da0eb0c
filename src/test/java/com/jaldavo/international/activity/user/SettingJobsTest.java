package com.jaldavo.international.activity.user;

import static com.jaldavo.international.TestSupport.latestDialog;
import static com.jaldavo.international.TestSupport.nextStarted;
import static com.jaldavo.international.TestSupport.open;
import static com.jaldavo.international.TestSupport.texts;
import static com.jaldavo.international.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import backend.BackendServer;

import com.jaldavo.international.AppState;
import com.jaldavo.international.R;
import com.jaldavo.international.TestSupport;
import com.jaldavo.international.activity.MainActivity;
import com.jaldavo.international.activity.SplashActivity;
import com.jaldavo.international.api.ApiFactory;
import com.jaldavo.international.bean.Country;
import com.jaldavo.international.util.PrefUtil;

/** Settings, update check, about, customer service and the language rule. */
@RunWith(RobolectricTestRunner.class)
public class SettingJobsTest {
	private BackendServer server;

	@Before
	public void setUp() throws Exception {
		server = TestSupport.startBackend();
	}

	@After
	public void tearDown() {
		TestSupport.stopBackend();
	}

	private static SettingActivity settings() {
		return Robolectric.buildActivity(SettingActivity.class).setup().get();
	}

	/** Waits until the app's tasks started so far have run and posted their results. */
	private static void tasksDone() throws Exception {
		final CountDownLatch marker = new CountDownLatch(1);
		AsyncTask.SERIAL_EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				marker.countDown();
			}
		});
		assertTrue(marker.await(15, TimeUnit.SECONDS));
		ShadowLooper.idleMainLooper();
	}

	private static void waitForUpdateDialog() throws Exception {
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return latestDialog() != null && latestDialog().findViewById(R.id.dialog_message) != null
						&& ((TextView) latestDialog().findViewById(R.id.dialog_title)).getText().toString().contains("1.1.0");
			}
		});
	}

	/** Picks a language in Settings' list; returns the intent that reopens Home. */
	private static Intent chooseLanguage(int which) {
		SettingActivity screen = settings();
		screen.findViewById(R.id.svLanguager).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(which);
		assertTrue(screen.isFinishing());
		return nextStarted(screen);
	}

	private static String countryName(String id) {
		for (Country c : ApiFactory.getAddressApi().getCountries().data.items) {
			if (c.id.equals(id)) {
				return c.name;
			}
		}
		return null;
	}

	@Test
	public void settingsOpensAboutChecksUpdateSwitchesLanguageAndLogsOutWhenLoggedIn() throws Exception {
		SettingActivity out = settings();
		assertEquals(View.GONE, out.findViewById(R.id.svExit).getVisibility());
		out.findViewById(R.id.svAbout).performClick();
		assertEquals(AboutActivity.class.getName(), nextStarted(out).getComponent().getClassName());
		out.findViewById(R.id.svUpdateVer).performClick();
		waitForUpdateDialog();

		String[] lans = { "cn", "tcn", "en" };
		String[] appNames = { "国际快递", "國際快遞", "Jaldavo International" };
		for (int which : new int[] { 2, 1, 0 }) {
			Intent home = chooseLanguage(which);
			assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
			assertEquals(lans[which], AppState.language);
			Activity main = open(home);
			assertTrue(texts(main.getWindow().getDecorView()).contains(appNames[which]));
		}

		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.et_login_name)).setText("13800138000");
		((EditText) login.findViewById(R.id.et_login_pwd)).setText("123456");
		login.findViewById(R.id.btn_login).performClick();
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return !AppState.sessionId.isEmpty();
			}
		});
		SettingActivity in = settings();
		assertEquals(View.VISIBLE, in.findViewById(R.id.svExit).getVisibility());
		in.findViewById(R.id.svExit).performClick();
		assertTrue(in.isFinishing());
		assertEquals("", AppState.sessionId);
		assertEquals("", PrefUtil.getString(in, "password", "x"));
	}

	@Test
	public void aNewerVersionOffersItsDownloadAndTheSameVersionShowsNothing() throws Exception {
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		waitForUpdateDialog();
		assertEquals("1. 查件更快\n2. 修复已知问题", ((TextView) latestDialog().findViewById(R.id.dialog_message)).getText().toString());
		latestDialog().findViewById(R.id.dialog_positive).performClick();
		Intent download = nextStarted(home);
		assertEquals(Intent.ACTION_VIEW, download.getAction());
		assertEquals("http://intl.example/down/intl-app-1.1.0.apk", download.getDataString());

		server.setLatestVersion("1.0");
		Dialog before = latestDialog();
		settings().findViewById(R.id.svUpdateVer).performClick();
		tasksDone();
		assertSame(before, latestDialog());
	}

	@Test
	public void aboutShowsTheRunningVersion() {
		AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
		assertEquals(about.getString(R.string.version) + "：v1.0", ((TextView) about.findViewById(R.id.tv_version)).getText().toString());
	}

	@Test
	public void customerServiceShowsNumberAndAddressAndOffersToDialTheNumber() {
		CustomerServiceActivity service = Robolectric.buildActivity(CustomerServiceActivity.class).setup().get();
		assertEquals("000-00000000", ((TextView) service.findViewById(R.id.tv_num)).getText().toString());
		assertEquals("http://service.example", ((TextView) service.findViewById(R.id.tv_url)).getText().toString());
		service.findViewById(R.id.linear_phone).performClick();
		assertEquals("000-00000000", ((TextView) latestDialog().findViewById(R.id.dialog_message)).getText().toString());
		latestDialog().findViewById(R.id.dialog_positive).performClick();
		Intent dial = nextStarted(service);
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:000-00000000", dial.getDataString());
	}

	@Test
	public void theChosenLanguageIsSentByLaterRequestsAndAppliedAtTheNextStart() throws Exception {
		assertEquals("美国", countryName("1"));
		chooseLanguage(2);
		assertEquals("United States", countryName("1"));
		AppState.language = "cn";
		Robolectric.buildActivity(SplashActivity.class).setup();
		assertEquals("en", AppState.language);
		assertEquals("United States", countryName("1"));
	}
}
