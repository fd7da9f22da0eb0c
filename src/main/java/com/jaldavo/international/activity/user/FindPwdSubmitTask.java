/*
 * Resets an account password in the background from a mobile number, a verification code and a new
 * password, then reports the outcome on screen. doInBackground forwards to requestFindPwd, and
 * onPostExecute casts the returned object back and hands it to handleFindPwd, which closes the
 * activity on success.
 */
package com.jaldavo.international.activity.user;

import android.content.Context;

import com.jaldavo.international.R;
import com.jaldavo.international.api.ApiFactory;
import com.jaldavo.international.bean.ResultBean;
import com.jaldavo.international.task.NetworkTask;
import com.jaldavo.international.util.ToastUtils;

class FindPwdSubmitTask extends NetworkTask {
	
	final FindPwdActivity activity;
	
	private final String mobile;
	private final String code;
	private final String password;
	
	FindPwdSubmitTask(FindPwdActivity activity, Context context, String mobile, String code, String password) {
		super(context);
		this.activity = activity;
		this.mobile = mobile;
		this.code = code;
		this.password = password;
	}

	protected ResultBean<String> requestFindPwd(Void... params) {
		return ApiFactory.getAccountApi().resetPassword(this.mobile, this.code, this.password);
	}

	protected void handleFindPwd(ResultBean<String> result) {
		// Success needs a non-null result with rc 0; a null result or any other code shows the
		// error toast and keeps the screen open for another try.
		if(result != null && result.rc == 0) {
			ToastUtils.showToast(activity.getContext(), activity.getString(R.string.find_pwd_success));
			activity.finish();
		}else {
			ToastUtils.showError(activity.getContext(), activity.getString(R.string.find_pwd_error));
		}
	}

	@Override
	protected Object doInBackground(Object... params) {
		return requestFindPwd((Void[])params);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onPostExecute(Object result) {
		handleFindPwd((ResultBean<String>)result);
	}

}
