/*
 * Changes the account password from an old and a new value in the background. doInBackground calls
 * changePassword, and onPostExecute casts the result for handlePwdUpdate, which on success saves
 * the new password and closes the screen.
 */
package com.jaldavo.international.activity.user;

import android.content.Context;

import com.jaldavo.international.R;
import com.jaldavo.international.api.ApiFactory;
import com.jaldavo.international.bean.ResultBean;
import com.jaldavo.international.task.NetworkTask;
import com.jaldavo.international.util.PrefUtil;
import com.jaldavo.international.util.ToastUtils;

class UpdatePwdSubmitTask extends NetworkTask {
	
	final UpdatePwdActivity activity;
	
	private final String oldPassword;
	private final String newPassword;
	
	UpdatePwdSubmitTask(UpdatePwdActivity activity, Context context, String oldPassword, String newPassword) {
		super(context);
		this.activity = activity;
		this.oldPassword = oldPassword;
		this.newPassword = newPassword;
	}

	protected void onPreExecute() {
		super.onPreExecute();
	}

	protected ResultBean<String> requestPwdUpdate(Void... params) {
		return ApiFactory.getAccountApi().changePassword(this.oldPassword, this.newPassword);
	}

	protected void handlePwdUpdate(ResultBean<String> result) {
		// Success needs a non-null result with rc 0; the new password then overwrites the
		// "password" preference that LoginSubmitTask and RegisterLoginTask write, so the stored
		// value follows the change. Any other outcome shows the error toast and keeps the screen
		// open.
		if (result != null && result.rc == 0) {
			ToastUtils.showError(this.activity, activity.getString(R.string.modify_pwd_success));
			PrefUtil.put(activity.getContext(), "password", newPassword);
			this.activity.finish();
		} else {
			ToastUtils.showError(this.activity, activity.getString(R.string.modify_pwd_error));
		}
	}

	@Override
	protected Object doInBackground(Object... params) {
		return requestPwdUpdate((Void[])params);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onPostExecute(Object result) {
		this.handlePwdUpdate((ResultBean<String>)result);
	}

}
