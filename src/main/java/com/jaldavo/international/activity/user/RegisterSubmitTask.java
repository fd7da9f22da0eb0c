/*
 * Sends a User to the account register API in the background and acts on the result code.
 * doInBackground calls register, and onPostExecute casts the returned object for handleRegister,
 * which signs in through the activity on success.
 */
package com.jaldavo.international.activity.user;

import android.content.Context;

import com.jaldavo.international.R;
import com.jaldavo.international.api.ApiFactory;
import com.jaldavo.international.bean.ResultBean;
import com.jaldavo.international.bean.User;
import com.jaldavo.international.task.NetworkTask;
import com.jaldavo.international.util.ToastUtils;

class RegisterSubmitTask extends NetworkTask {
	
	final RegisterActivity activity;
	
	private final User user;
	
	RegisterSubmitTask(RegisterActivity activity, Context context, User user) {
		super(context);
		this.activity = activity;
		this.user = user;
	}

	protected ResultBean<String> requestRegister(Void... params) {
		return ApiFactory.getAccountApi().register(this.user);
	}

	protected void handleRegister(ResultBean<String> result) {
		if(result != null) {
			if(result.rc == 0) {
				// Signs in with the activity's phone and encryptedPassword fields, not with values
				// read from the User sent to register.
				activity.login(activity.phone, activity.encryptedPassword);
			}
			// 201: the mobile number is already registered
			if(result.rc == 201) {
				ToastUtils.showError(this.activity.getContext(), activity.getString(R.string.mobile_exist));
			} else if(result.rc != 0) {
				ToastUtils.showError(activity, activity.getString(R.string.regist_error));
			}
		}else {
			ToastUtils.showError(activity, activity.getString(R.string.regist_error));
		}
	}

	@Override
	protected Object doInBackground(Object... params) {
		return requestRegister((Void[])params);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onPostExecute(Object result) {
		this.handleRegister((ResultBean<String>)result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

}
