/*
 * Gives each API class a URL made by appending a path straight onto the server address, with no
 * separator added, and one HttpHelper per instance for the requests.
 */
package com.jaldavo.international.api;

import com.jaldavo.international.AppConstants;

/**
 * Base of the API services: server address and HTTP access.
 */
public class BaseApi {
	private final HttpHelper http = new HttpHelper();

	protected String buildUrl(String path) {
		return AppConstants.SERVER_URL + path;
	}

	protected HttpHelper getHttp() {
		return http;
	}
}
