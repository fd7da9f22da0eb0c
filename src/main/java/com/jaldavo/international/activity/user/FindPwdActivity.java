/*
 * Resets a forgotten password by phone, SMS code and new password. A FindPwdTextWatcher on all
 * three inputs stores their text in phone, code and password and sets formValid, so onClick acts
 * on these fields and does not read the views. Requesting a code disables the link and starts a
 * Timer that runs FindPwdCountdownTask from countdown 60. onDestroy cancels both.
 */
package com.jaldavo.international.activity.user;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.jaldavo.international.R;
import com.jaldavo.international.base.BaseActivity;
import com.jaldavo.international.util.Md5Utils;
import com.jaldavo.international.util.ToastUtils;

import java.util.Timer;

/**
 * 找回密码界面
 */
public class FindPwdActivity extends BaseActivity {
	
	EditText nameEdit;
	EditText codeEdit;
	EditText pwdEdit;
	
	String phone;
	String code;
	String password;
	
	Button submitBtn; 
	
	TextView getCodeText;

	Timer timer;
	FindPwdCountdownTask timerTask;
	/**
	 * Reset to 60 on every code request, so each countdown starts from the same value.
	 */
	int countdown = 60;
	
	boolean formValid = false;

	@SuppressLint("HandlerLeak")
	Handler handler = new FindPwdCountdownHandler(this);
	
	TextWatcher textWatcher = new FindPwdTextWatcher(this);
	
	private void resetPassword(String phone, String code, String password) {
		
		new FindPwdSubmitTask(this, this, phone, code, password).executeIfConnected(new Void[0]);
	}

	private void sendVerifyCode(String phone) {
		
		new FindPwdCodeTask(this, this, phone).executeIfConnected(new Void[0]);
	}

	private void initViews() {
		
		nameEdit = (EditText) findViewById(R.id.et_name);
		codeEdit = (EditText) findViewById(R.id.et_code);
		pwdEdit = (EditText) findViewById(R.id.et_pwd);
		submitBtn = (Button) findViewById(R.id.btn_submit);
		getCodeText = (TextView) findViewById(R.id.tv_gain_code);
	}
	
	@Override
	public int getLayoutId() {
		return R.layout.act_find_pwd;
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		
		initViews();
		
		initBackButton();
		
		setTitleText(getResources().getString(R.string.find_password));
	}
	
	@Override
	public void initView() {
		
		getCodeText.setOnClickListener(this);
		submitBtn.setOnClickListener(this);
		
		nameEdit.addTextChangedListener(textWatcher);
		codeEdit.addTextChangedListener(textWatcher);
		pwdEdit.addTextChangedListener(textWatcher);
	}

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.tv_gain_code:
			
			// phone stays null until the watcher first fires, and TextUtils.isEmpty counts null as
			// empty, so an untouched form also gets this toast. Only an entry of exactly 11
			// characters goes on; a 10-character entry gets the second toast.
			if(TextUtils.isEmpty(phone)) {
				ToastUtils.showToast(this, getResources().getString(R.string.please_input_phone));
			} else if (phone.length() != 11) {
				ToastUtils.showToast(this, getResources().getString(R.string.please_input_right_phone));
			}
			else {
				sendVerifyCode(phone);
				
				//修改按钮状态
				getCodeText.setEnabled(false);
				
				//启动倒计时
				countdown = 60;
				timer = new Timer();
				timerTask = new FindPwdCountdownTask(this);
				// The first run is immediate and later runs come every 1000 ms on the Timer's own
				// thread. Each request creates a new Timer.
				timer.schedule(timerTask, 0, 1000);
			}
			
			break;

		case R.id.btn_submit:
			
			if (formValid) {
				// Only the new password is hashed with MD5; phone and code are sent as stored.
				resetPassword(phone, code, Md5Utils.md5(password));
			}
			
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// Both stay null unless a code was requested, hence the checks.
		if (timer != null) {
			timer.cancel();
		}
		
		if (timerTask != null) {
			timerTask.cancel();
		}
	}

}
