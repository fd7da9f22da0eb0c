/*
 * Reads and writes strings and ints in one private SharedPreferences file named NAME. The file is
 * fetched again on every call.
 */
package com.jaldavo.international.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地配置, one preferences file.
 */
public class PrefUtil {
	private static final String NAME = "config";

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	public static String getString(Context context, String key, String def) {
		return prefs(context).getString(key, def);
	}

	/**
	 * If the key holds a value that is not an int, SharedPreferences throws ClassCastException
	 * instead of returning def.
	 */
	public static int getInt(Context context, String key, int def) {
		return prefs(context).getInt(key, def);
	}

	public static void put(Context context, String key, String value) {
		// commit writes synchronously and blocks the calling thread until the file is stored.
		prefs(context).edit().putString(key, value).commit();
	}

	public static void put(Context context, String key, int value) {
		prefs(context).edit().putInt(key, value).commit();
	}

	public static void putString(Context context, String key, String value) {
		put(context, key, value);
	}
}
