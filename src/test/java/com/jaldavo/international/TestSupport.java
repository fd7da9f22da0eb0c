/*
 * Static helpers the Robolectric tests share. They start and stop a local BackendServer and point
 * AppConstants.SERVER_URL and AppState at it, log in through the real API, and run the main looper
 * until a condition holds or background work is done. They also follow started activities and
 * collect visible texts. The server is kept in one static field, so startBackend stops any earlier
 * one, and stopBackend has to run after each test.
 */
package com.jaldavo.international;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import backend.BackendServer;

import com.jaldavo.international.api.ApiFactory;
import com.jaldavo.international.util.Md5Utils;

/**
 * Shared steps of the tests: the backend stand-in on a free loopback port, waiting for tasks, and
 * following the activities the app starts.
 */
public final class TestSupport {
	private static BackendServer server;

	private TestSupport() {
	}

	/** Starts a fresh backend stand-in, points the app at it and clears the session. */
	public static BackendServer startBackend() throws Exception {
		stopBackend();
		// Port 0 is passed, and the URL is built from getPort, so the real port comes from the
		// server.
		server = new BackendServer(0);
		server.start();
		AppConstants.SERVER_URL = "http://localhost:" + server.getPort() + "/";
		// Resetting the shared AppState stops one test's session, language or order from reaching
		// the next test.
		AppState.sessionId = "";
		AppState.userName = "";
		AppState.language = "cn";
		AppState.currentOrder = null;
		return server;
	}

	/** Logs the seeded user in through the app's AccountApi and keeps the session, as the login screen does. */
	public static void logIn() {
		AppState.sessionId = ApiFactory.getAccountApi().login("13800138000", Md5Utils.md5("123456")).data.sesn;
	}

	public static void stopBackend() {
		if (server != null) {
			server.stop();
			server = null;
		}
	}

	/** Runs the main looper until the condition holds (background tasks post their results there). */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		// Polls every 20 ms, idling the main looper before each check, and fails after 15 seconds.
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			ShadowLooper.idleMainLooper();
			if (condition.call()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("condition not reached");
			}
			Thread.sleep(20);
		}
	}

	/** Waits until the tasks started so far have run and their results reached the main looper, then runs it. */
	public static void settle() throws Exception {
		final CountDownLatch done = new CountDownLatch(1);
		// The serial executor runs tasks in order, so this marker runs only after every task
		// queued before it. Its countdown shows those tasks are done.
		AsyncTask.SERIAL_EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				done.countDown();
			}
		});
		if (!done.await(15, TimeUnit.SECONDS)) {
			throw new AssertionError("tasks not done");
		}
		// Their onPostExecute calls were posted to the main looper, and idling it runs them.
		ShadowLooper.idleMainLooper();
	}

	/** Lets time pass on the main looper (delays, animations). */
	public static void pass(long millis) {
		// Moves the looper clock forward and runs delayed posts that fall due in that span.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** The next activity the given one started, or null. */
	public static Intent nextStarted(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}

	/** Starts the activity of the intent as the system would. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T open(Intent intent) throws Exception {
		Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
		// setup takes the activity through create, start and resume with the intent, like a
		// launch.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	public static Dialog latestDialog() {
		return ShadowDialog.getLatestDialog();
	}

	/** The shown texts below a view, depth first. */
	public static List<String> texts(View view) {
		List<String> out = new ArrayList<String>();
		collect(view, out);
		return out;
	}

	private static void collect(View view, List<String> out) {
		// A hidden or gone view is skipped together with all its children.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), out);
			}
		}
	}
}
