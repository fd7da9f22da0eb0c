/*
 * Process-wide mutable state in static fields; SplashActivity and SplashLoginTask write the screen
 * size, language code, user name and session at start-up.
 */
package com.jaldavo.international;

import com.jaldavo.international.bean.Order;

public class AppState {
	public static int screenWidth;
	public static int screenHeight;
	public static boolean ready = false;
	public static Order currentOrder;
	public static String sessionId = "";
	public static String userName = "";
	public static String language = "cn";
	public static long timestamp = 0;
	public static int pendingCount = 0;
}
