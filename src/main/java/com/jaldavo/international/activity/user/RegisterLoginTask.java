/*
 * Signs the user in from the registration screen and, on success, opens UserActivity in its place.
 * doInBackground calls the same login API as LoginSubmitTask, and onPostExecute casts the result
 * for handleRegisterLogin. onPreExecute is empty, so no loading dialog appears.
 */
package com.jaldavo.international.activity.user;

import android.content.Context;
import android.content.Intent;

import com.jaldavo.international.AppState;
import com.jaldavo.international.R;
import com.jaldavo.international.api.ApiFactory;
import com.jaldavo.international.bean.ResultBean;
import com.jaldavo.international.bean.User;
import com.jaldavo.international.task.NetworkTask;
import com.jaldavo.international.util.PrefUtil;
import com.jaldavo.international.util.ToastUtils;

class RegisterLoginTask extends NetworkTask {
	
	final RegisterActivity activity;
	
	private final String username;
	private final String password;
	
	RegisterLoginTask(RegisterActivity activity, Context context, String username, String password) {
		super(context);
		this.activity = activity;
		this.username = username;
		this.password = password;
	}

	protected void onPreExecute() {
	}

	protected ResultBean<User> requestRegisterLogin(Void... params) {
		return ApiFactory.getAccountApi().login(this.username, this.password);
	}

	protected void handleRegisterLogin(ResultBean<User> result) {
		// On a non-null result with rc 0, the user name and password go to preferences, and
		// AppState gets the user name plus the session id from result.data.sesn before
		// UserActivity starts; startActivity runs before finish, so the new screen replaces this
		// one.
		if (result != null && result.rc == 0) {
			PrefUtil.put(activity.getContext(), "user_name", username);
			PrefUtil.put(activity.getContext(), "password", password);
			AppState.userName = username;
			AppState.sessionId = result.data.sesn;
			
			Intent intent = new Intent(activity,UserActivity.class);
			activity.startActivity(intent);
			activity.finish();
		} else {
			ToastUtils.showError(this.activity.getContext(), activity.getResources().getString(R.string.login_fail));
		}
	}

	@Override
	protected Object doInBackground(Object... params) {
		return requestRegisterLogin((Void[])params);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onPostExecute(Object result) {
		this.handleRegisterLogin((ResultBean<User>)result);
	}

}
