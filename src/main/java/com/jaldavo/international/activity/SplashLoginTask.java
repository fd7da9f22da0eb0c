/*
 * Runs the splash screen's auto-login in the background. doInBackground calls the account API with
 * the stored credentials, and onPostExecute passes the result to onLoginResult, which stores the
 * user name and session on success. On every outcome shown here, including showNoNetwork, control
 * returns to SplashActivity.jumpToMain.
 */
package com.jaldavo.international.activity;

import android.content.Context;

import com.jaldavo.international.AppState;
import com.jaldavo.international.api.ApiFactory;
import com.jaldavo.international.bean.ResultBean;
import com.jaldavo.international.bean.User;
import com.jaldavo.international.task.NetworkTask;

class SplashLoginTask extends NetworkTask {
	final SplashActivity activity;
	private final String userName;
	private final String password;

	SplashLoginTask(SplashActivity act, Context ctx, String uName, String pwd) {
		super(ctx);
		activity = act;
		userName = uName;
		password = pwd;
	}

	protected ResultBean<User> doLogin(Void... params) {
		return ApiFactory.getAccountApi().login(userName, password);
	}

	protected void onLoginResult(ResultBean<User> r) {
		// A null result or a non-zero rc counts as failure; AppState is left unchanged and the app
		// continues without a session.
		if (r == null || r.rc != 0) {
			activity.jumpToMain();
			return;
		}

		AppState.userName = userName;
		AppState.sessionId = r.data.sesn;

		activity.jumpToMain();
	}

	@Override
	public void showNoNetwork() {
		super.showNoNetwork();
		activity.jumpToMain();
	}

	@SuppressWarnings("unchecked")
	@Override
	protected Object doInBackground(Object... params) {
		return doLogin((Void[]) params);
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	protected void onPostExecute(Object result) {
		onLoginResult((ResultBean) result);
	}
}
