/*
 * Walks through the app's start-up under Robolectric. A local backend is started, SplashActivity
 * is built, and each activity it starts is opened in turn with its visible texts printed, until
 * MainActivity is reached. Any dialog the update check then shows is printed too. The backend is
 * stopped in finally, even when the walk gets stuck.
 */
package com.jaldavo.international;

import static com.jaldavo.international.TestSupport.nextStarted;
import static com.jaldavo.international.TestSupport.open;
import static com.jaldavo.international.TestSupport.pass;
import static com.jaldavo.international.TestSupport.texts;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.jaldavo.international.activity.GuideActivity;
import com.jaldavo.international.activity.MainActivity;
import com.jaldavo.international.activity.SplashActivity;

/**
 * Starts the app under Robolectric from its launcher, SplashActivity, against the backend stand-in,
 * and prints each screen it reaches up to MainActivity (README: "Start the app").
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
	@Test
	public void start() throws Exception {
		TestSupport.startBackend();
		try {
			Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
			print(screen);
			while (!(screen instanceof MainActivity)) {
				// Three seconds of main-looper time let timed moves, such as the splash delay,
				// fire.
				pass(3000);
				Intent next = nextStarted(screen);
				// The guide starts nothing on its own, so the test shows its last page and clicks
				// tv_next there.
				if (next == null && screen instanceof GuideActivity) {
					// the guide's last page leads on
					((android.support.v4.view.ViewPager) screen.findViewById(R.id.pager)).setCurrentItem(3);
					pass(500);
					for (android.view.View v : screen.findViewById(R.id.pager).getTouchables()) {
						if (v.getId() == R.id.tv_next) {
							v.performClick();
						}
					}
					next = nextStarted(screen);
				}
				// No next activity means the flow stopped, and the error names the screen where it
				// stopped.
				if (next == null) {
					throw new AssertionError("stuck at " + screen.getClass().getSimpleName());
				}
				screen = open(next);
				print(screen);
			}
			// the update check answers with a dialog when the server names a newer version
			Thread.sleep(1000);
			pass(100);
			if (TestSupport.latestDialog() != null && TestSupport.latestDialog().isShowing()) {
				System.out.println("== dialog: " + texts(TestSupport.latestDialog().getWindow().getDecorView()));
			}
		} finally {
			TestSupport.stopBackend();
		}
	}

	private static void print(Activity screen) {
		System.out.println("== " + screen.getClass().getSimpleName() + ": "
				+ texts(screen.getWindow().getDecorView()));
	}
}
