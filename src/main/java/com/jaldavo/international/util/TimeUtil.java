/*
 * Formats the current moment as yyyy-MM-dd HH:mm:ss in the default time zone, using US-locale
 * digits.
 */
package com.jaldavo.international.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间工具
 */
public class TimeUtil {

	/**
	 * Now as yyyy-MM-dd HH:mm:ss.
	 */
	public static String getCurrentTime() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
	}
}
