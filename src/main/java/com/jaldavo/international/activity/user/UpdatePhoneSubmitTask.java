/*
 * Changes the account's mobile number in the background, using the current number, the new one and
 * a verification code. doInBackground calls changeMobile, and onPostExecute casts the result for
 * handlePhoneUpdate, which on success updates the stored user name and closes the screen.
 */
package com.jaldavo.international.activity.user;

import android.content.Context;

import com.jaldavo.international.AppState;
import com.jaldavo.international.R;
import com.jaldavo.international.api.ApiFactory;
import com.jaldavo.international.bean.ResultBean;
import com.jaldavo.international.task.NetworkTask;
import com.jaldavo.international.util.PrefUtil;
import com.jaldavo.international.util.ToastUtils;

class UpdatePhoneSubmitTask extends NetworkTask {
	
	final UpdatePhoneActivity activity;
	
	private final String mobile;
	private final String newMobile;
	private final String code;
	
	UpdatePhoneSubmitTask(UpdatePhoneActivity activity, Context context, String mobile, String newMobile, String code) {
		super(context);
		this.activity = activity;
		this.mobile = mobile;
		this.newMobile = newMobile;
		this.code = code;
	}

	protected void onPreExecute() {
		super.onPreExecute();
	}

	protected ResultBean<String> requestPhoneUpdate(Void... params) {
		return ApiFactory.getAccountApi().changeMobile(this.mobile, this.newMobile, this.code);
	}

	protected void handlePhoneUpdate(ResultBean<String> result) {
		// Success needs a non-null result with rc 0; the new number then replaces the saved
		// "user_name" preference and AppState.userName, while the saved password is left
		// unchanged.
		if (result != null && result.rc == 0) {
			ToastUtils.showError(this.activity, activity.getString(R.string.modify_mobile_success));
			PrefUtil.put(activity.getContext(), "user_name", newMobile);
			AppState.userName = newMobile;
			this.activity.finish();
		} else {
			ToastUtils.showError(this.activity, activity.getString(R.string.modify_mobile_error));
		}
	}

	@Override
	protected Object doInBackground(Object... params) {
		return requestPhoneUpdate((Void[])params);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onPostExecute(Object result) {
		this.handlePhoneUpdate((ResultBean<String>)result);
	}

}
