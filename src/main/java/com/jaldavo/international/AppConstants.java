/*
 * Holds the backend base URL, read once from a system property when the class first loads.
 */
package com.jaldavo.international;

public final class AppConstants {

	// 服务器地址: system property "server.url", by default the backend stand-in on this machine
	public static String SERVER_URL = System.getProperty("server.url", "http://localhost:18080/");
}
