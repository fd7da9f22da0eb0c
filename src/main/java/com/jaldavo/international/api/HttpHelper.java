/*
 * All three public calls go through request, which picks GET or POST only by whether a body is
 * given. post therefore sends the same JSON content type as postJson.
 */
package com.jaldavo.international.api;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Plain HTTP calls over HttpURLConnection, UTF-8. Each returns the reply body, or null on any
 * failure (no connection, a status other than 2xx).
 */
public class HttpHelper {
	/**
	 * In milliseconds; used for both the connect timeout and the read timeout.
	 */
	private static final int TIMEOUT = 15000;

	public String get(String url) {
		return request(url, null);
	}

	public String post(String url, String body) {
		return request(url, body);
	}

	/**
	 * 提交JSON数据
	 */
	public String postJson(String url, String body) {
		return request(url, body);
	}

	/**
	 * GET when body is null, else POST of body as JSON.
	 */
	private String request(String url, String body) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			// A non-null empty string still makes a POST, with an empty body.
			if (body != null) {
				conn.setRequestMethod("POST");
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
				OutputStream out = conn.getOutputStream();
				out.write(body.getBytes("UTF-8"));
				out.close();
			}
			// getResponseCode sends the request and waits for the status. Any status outside 200
			// to 299 returns null before the body is read.
			int code = conn.getResponseCode();
			if (code < 200 || code >= 300) {
				return null;
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int read;
			while ((read = in.read(buffer)) != -1) {
				bytes.write(buffer, 0, read);
			}
			in.close();
			// The collected bytes are decoded all at once, so a multi-byte UTF-8 character split
			// across two 1024-byte reads still decodes correctly.
			return bytes.toString("UTF-8");
		} catch (Exception e) {
			// Malformed URLs, timeouts and I/O errors all end here, so callers cannot tell them
			// apart from a non-2xx reply.
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
