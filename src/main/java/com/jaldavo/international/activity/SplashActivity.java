/*
 * Launch screen that stays visible for at least splashDuration milliseconds while it records the
 * screen size, applies the saved language and tries an automatic login. Every path, with or
 * without stored credentials, on success or failure, ends in jumpToMain. jumpToMain either
 * navigates at once or posts SplashJumpRunnable for the remaining time. nextIntent sends the first
 * launch to GuideActivity and later launches to MainActivity.
 */
package com.jaldavo.international.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;

import com.jaldavo.international.AppState;
import com.jaldavo.international.R;
import com.jaldavo.international.base.BaseActivity;
import com.jaldavo.international.util.AppUtils;
import com.jaldavo.international.util.PrefUtil;

import java.util.Locale;

public class SplashActivity extends BaseActivity {
	private static long splashDuration = 2000;
	private long startTime;
	
	/**
	 * Maps the stored index to a locale and AppState.language code: 0 is simplified Chinese "cn",
	 * 1 is Taiwan "tcn", 2 is English "en". Any other value changes neither, and the current
	 * configuration is written back as it is.
	 */
	private void setLanguage(int lang) {
		Resources resources = getResources();
		Configuration configuration = resources.getConfiguration();
		DisplayMetrics dm = resources.getDisplayMetrics();
		switch (lang) {
			case 0:
				configuration.locale = Locale.SIMPLIFIED_CHINESE;//设置为中文简体
				AppState.language = "cn";
				break;
			case 1:
				configuration.locale = Locale.TAIWAN;//设置为中文繁体
				AppState.language = "tcn";
				break;
			case 2:
				configuration.locale = Locale.ENGLISH;
				AppState.language = "en";
				break;
			default:
				break;
		}
		resources.updateConfiguration(configuration, dm);
	}
	
	/**
	 * A login is tried only when both stored values are non-empty; otherwise the splash goes
	 * straight on without a session.
	 */
	private void autoLogin() {
		final String userName = PrefUtil.getString(this, "user_name", "");
		final String password = PrefUtil.getString(this, "password", "");
		if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(password)) {
			jumpToMain();
			return;
		}
		
		// SplashLoginTask calls jumpToMain after any login result and from showNoNetwork, so each
		// of its outcomes leads to the next screen.
		new SplashLoginTask(this, this, userName, password).executeIfConnected(new Void[0]);
	}
	
	/**
	 * 首次启动先进引导页，之后直接进主页
	 */
	final Intent nextIntent() {
		// The flag defaults to 1, so a missing preference counts as a first launch. It is set to 0
		// before the intent is returned, so the guide is chosen only once even if the user leaves
		// it early.
		if (PrefUtil.getInt(this, "first_launch", 1) == 1) {
			PrefUtil.put(this, "first_launch", 0);
			return new Intent(getContext(), GuideActivity.class);
		}
		return new Intent(getContext(), MainActivity.class);
	}
	
	final void jumpToMain() {
		// Example: if login returns after 600 ms, the jump is posted for the remaining 1400 ms;
		// after 2500 ms it happens at once.
		long elapsedTime = SystemClock.elapsedRealtime() - startTime;
		if (elapsedTime > splashDuration) {
			startActivity(nextIntent());
			finish();
			return;
		}
		
		new Handler().postDelayed(new SplashJumpRunnable(this), splashDuration - elapsedTime);
	}

	@Override
	public int getLayoutId() {
		return R.layout.act_splash;
	}	

	@Override
	public void initView() {
		
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		// This must be recorded before autoLogin runs, because jumpToMain measures the elapsed
		// splash time from it.
		startTime = SystemClock.elapsedRealtime();
		AppState.screenWidth = AppUtils.getScreenWidth(this);
		AppState.screenHeight = AppUtils.getScreenHeight(this);
		// The preference key is read as spelled; when it is missing, index 0 selects simplified
		// Chinese.
		setLanguage(PrefUtil.getInt(getContext(), "languager", 0));
		autoLogin();
	}	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		default:
			break;
		}
	}
}
