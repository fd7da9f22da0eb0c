/*
 * Builds account requests against paths resolved by buildUrl, sends them through getHttp() and
 * decodes the JSON reply with JsonUtils. Credentials and passwords go in a JSON User body via
 * post. Code sending, mobile change and the version check put their values in a GET query string.
 * Calls for a logged-in user read AppState.sessionId at call time, so it must already be set.
 */
package com.jaldavo.international.api.service;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import com.jaldavo.international.AppState;
import com.jaldavo.international.api.BaseApi;
import com.jaldavo.international.bean.BaseBean;
import com.jaldavo.international.bean.ResultBean;
import com.jaldavo.international.bean.User;
import com.jaldavo.international.util.JsonUtils;

/**
 * Account and version-check endpoints.
 */
public class AccountApi extends BaseApi {
	public ResultBean<String> register(final User user) {
		String path = buildUrl("User/Acnt/reg");
		String param = JsonUtils.toJson(user);
		String json = getHttp().post(path, param);
		return JsonUtils.fromJson(json, ResultBean.class);
	}

	public ResultBean<User> login(final String acnt, final String pswd) {
		String path = buildUrl("User/Acnt/login");
		User user = new User();
		user.acnt = acnt;
		user.pswd = pswd;
		String json = getHttp().post(path, JsonUtils.toJson(user));
		// parseResultBean is given User.class so the payload is decoded as a User, unlike the raw
		// ResultBean.class used where the result is a plain string.
		return JsonUtils.parseResultBean(json, User.class);
	}

	public ResultBean<String> resetPassword(final String mobi, final String mcod, final String pswd) {
		String path = buildUrl("User/Acnt/lostpwd");
		// 密码放在请求体里, 不进查询串
		User user = new User();
		user.mobi = mobi;
		user.mcod = mcod;
		user.pswd = pswd;
		String json = getHttp().post(path, JsonUtils.toJson(user));
		return JsonUtils.fromJson(json, ResultBean.class);
	}

	public ResultBean<String> sendVerificationCode(final String mobi) {
		String path = buildUrl("User/Acnt/sendmcod") + "?mobi=" + encode(mobi);
		String json = getHttp().get(path);
		return JsonUtils.fromJson(json, ResultBean.class);
	}

	public ResultBean<String> changePassword(final String pswd, final String npswd) {
		String path = buildUrl("User/Acnt/chgpwd");
		User user = new User();
		user.sesn = AppState.sessionId;
		user.pswd = pswd;
		user.npswd = npswd;
		String json = getHttp().post(path, JsonUtils.toJson(user));
		return JsonUtils.fromJson(json, ResultBean.class);
	}

	public ResultBean<String> changeMobile(final String mobi, final String nmobi, final String mcod) {
		// Only the three user values pass through encode; the session id is appended as it is.
		String path = buildUrl("User/Acnt/chgmobi") + "?sesn=" + AppState.sessionId + "&mobi=" + encode(mobi) + "&nmobi=" + encode(nmobi) + "&mcod=" + encode(mcod);
		String json = getHttp().get(path);
		return JsonUtils.fromJson(json, ResultBean.class);

	}

	public BaseBean.VersionBean checkVersion(final String version) {
		String path = buildUrl("Base/Sys/chkVersion") + "?version=" + encode(version);
		String json = getHttp().get(path);
		return JsonUtils.fromJson(json, BaseBean.VersionBean.class);
	}

	/**
	 * Form-encodes a query value as UTF-8, so "a b&c" becomes "a+b%26c". A null input comes back
	 * as null, which string concatenation then writes as the text null. Every Java runtime
	 * supports UTF-8, so the catch is not reached in practice.
	 */
	private static String encode(String value) {
		if (value == null) {
			return null;
		}
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
