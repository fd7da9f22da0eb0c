/*
 * In the background, asks the server to send a verification code to the given phone. Back on the
 * main thread, it shows an error toast when the reply is missing or unsuccessful. doInBackground
 * and onPostExecute only cast and forward to requestVerifyCode and handleVerifyCode. A successful
 * reply shows nothing.
 */
package com.jaldavo.international.activity.user;

import android.content.Context;

import com.jaldavo.international.R;
import com.jaldavo.international.api.ApiFactory;
import com.jaldavo.international.bean.ResultBean;
import com.jaldavo.international.task.NetworkTask;
import com.jaldavo.international.util.ToastUtils;

class FindPwdCodeTask extends NetworkTask {
	
	final FindPwdActivity activity;
	
	private final String phone;
	
	FindPwdCodeTask(FindPwdActivity activity, Context context, String phone) {
		super(context);
		this.activity = activity;
		this.phone = phone;
	}

	protected void onPreExecute() {
	}

	protected ResultBean<String> requestVerifyCode(Void... params) {
		return ApiFactory.getAccountApi().sendVerificationCode(phone);
	}

	/**
	 * An rc of 0 counts as success. A null reply is treated the same as a nonzero rc.
	 */
	protected void handleVerifyCode(ResultBean<String> result) {
		// 验证码以短信发到该号码, 由用户填写, 服务器核对
		if(result == null || result.rc != 0) {
			ToastUtils.showToast(activity.getContext(), activity.getString(R.string.get_info_error));
		}
	}

	@Override
	protected Object doInBackground(Object... params) {
		return requestVerifyCode((Void[])params);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onPostExecute(Object result) {
		// The unchecked cast matches what doInBackground returned from requestVerifyCode.
		handleVerifyCode((ResultBean<String>)result);
	}

}
