/*
 * Holds one lazily created registry of activities. Callers add activities to it, and finishAll
 * finishes every one still running and then drops the whole list.
 */
package com.jaldavo.international;

import java.util.ArrayList;
import java.util.List;

import android.app.Activity;

/**
 * Keeps the open activities so that they can all be closed at once (language switch).
 */
public class AppManager {
	private static AppManager instance;

	private final List<Activity> activities = new ArrayList<Activity>();

	/**
	 * Creates the instance on the first call and returns that same object on every later call.
	 */
	public static AppManager getInstance() {
		if (instance == null) {
			instance = new AppManager();
		}
		return instance;
	}

	/**
	 * Adds without checking for duplicates. finishAll tolerates them, because a second copy is
	 * already finishing and gets skipped.
	 */
	public void addActivity(Activity activity) {
		activities.add(activity);
	}

	/**
	 * Finishes every added activity that is not finished yet, then forgets them all.
	 */
	public void finishAll() {
		for (Activity activity : activities) {
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
		activities.clear();
	}
}
