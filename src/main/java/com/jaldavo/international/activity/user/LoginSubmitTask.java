/*
 * Signs in with a user name and password in the background while a loading dialog is shown.
 * onPreExecute opens the dialog, doInBackground calls the account login API, and onPostExecute
 * casts the result for handleLogin. On success the credentials go to preferences and the user name
 * and session id go into AppState before the screen closes.
 */
package com.jaldavo.international.activity.user;

import android.content.Context;

import com.jaldavo.international.AppState;
import com.jaldavo.international.R;
import com.jaldavo.international.api.ApiFactory;
import com.jaldavo.international.bean.ResultBean;
import com.jaldavo.international.bean.User;
import com.jaldavo.international.task.NetworkTask;
import com.jaldavo.international.util.DialogUtils;
import com.jaldavo.international.util.PrefUtil;
import com.jaldavo.international.util.ToastUtils;

class LoginSubmitTask extends NetworkTask {
	
	final LoginActivity activity;
	
	private final String username;
	private final String password;
	
	LoginSubmitTask(LoginActivity activity, Context context, String username, String password) {
		super(context);
		this.activity = activity;
		this.username = username;
		this.password = password;
	}

	protected void onPreExecute() {
		DialogUtils.showLoading(this.activity.getContext(), this.activity.getString(R.string.progress_load), true);
	}

	protected ResultBean<User> requestLogin(Void... params) {
		return ApiFactory.getAccountApi().login(this.username, this.password);
	}

	protected void handleLogin(ResultBean<User> result) {
		// Dismissed before branching, so the loading dialog is closed on both the success and the
		// failure path.
		DialogUtils.dismissLoading();
		// Only a non-null result with rc 0 counts; the session id comes from result.data.sesn, and
		// AppState is filled before the activity finishes.
		if (result != null && result.rc == 0) {
			PrefUtil.put(activity.getContext(), "user_name", username);
			PrefUtil.put(activity.getContext(), "password", password);
			AppState.userName = username;
			AppState.sessionId = result.data.sesn;
			this.activity.finish();
		} else {
			ToastUtils.showError(this.activity.getContext(), activity.getResources().getString(R.string.login_fail));
		}
	}

	@Override
	protected Object doInBackground(Object... params) {
		return requestLogin((Void[])params);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onPostExecute(Object result) {
		this.handleLogin((ResultBean<User>)result);
	}

}
