/*
 * Deferred half of SplashActivity.jumpToMain: once the remaining splash time has passed, it opens
 * the next screen and finishes the splash.
 */
package com.jaldavo.international.activity;

import android.content.Intent;

class SplashJumpRunnable implements Runnable {
	final SplashActivity activity;
	
	SplashJumpRunnable(SplashActivity act) {
		activity = act;
	}
	
	@Override
	public void run() {
		Intent i = activity.nextIntent();
		activity.startActivity(i);
		activity.finish();
	}
}
