/*
 * Registers a new account by phone. RegisterTextWatcher on the three inputs feeds phone, code,
 * password and formValid, which onClick reads. Requesting a code sends it through
 * RegisterCodeTask, disables the link and starts a one-second Timer running RegisterCountdownTask
 * from 60, and onDestroy cancels both. Submitting builds a User and hands it to
 * RegisterSubmitTask. login is package-visible and starts RegisterLoginTask with the given account
 * and password.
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
import com.jaldavo.international.bean.User;
import com.jaldavo.international.util.Md5Utils;
import com.jaldavo.international.util.ToastUtils;

import java.util.Timer;

/**
 * 注册界面
 */
public class RegisterActivity extends BaseActivity {
	
	EditText nameEdit;
	EditText codeEdit;
	EditText pwdEdit;
	
	String phone;
	String code;
	String password;
	/**
	 * Holds the MD5 hash of the submitted password. It is set only on a valid submit, so it is
	 * null before one.
	 */
	String encryptedPassword;
	
	Button submitBtn; 
	TextView getCodeText;
	
	int countdown = 60;
	Timer timer;
	RegisterCountdownTask timerTask;
	boolean formValid = false;

	@SuppressLint("HandlerLeak")
	Handler handler = new RegisterCountdownHandler(this);
	
	TextWatcher textWatcher = new RegisterTextWatcher(this);
	
	private void submitRegistration(User user) {
		
		new RegisterSubmitTask(this, this, user).executeIfConnected(new Void[0]);
		
	}

	void login(String account, String pwd) {
		
		new RegisterLoginTask(this, this, account, pwd).executeIfConnected(new Void[0]);
	}

	private void sendVerifyCode(String phone) {
		
		new RegisterCodeTask(this, this, phone).executeIfConnected(new Void[0]);
	}

	private void initViews() {
		
		nameEdit = (EditText) findViewById(R.id.et_register_name);
		codeEdit = (EditText) findViewById(R.id.et_code);
		pwdEdit = (EditText) findViewById(R.id.et_pwd);
		submitBtn = (Button) findViewById(R.id.btn_submit);
		getCodeText = (TextView) findViewById(R.id.tv_gain_code);
	}
	
	@Override
	public int getLayoutId() {
		return R.layout.act_register;
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		
		initViews();
		
		initBackButton();
		
		setTitleText(getResources().getString(R.string.register_title));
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
			
			// A null or empty phone gets the first toast, and any length other than exactly 11
			// gets the second. Only then is a code sent.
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
				timerTask = new RegisterCountdownTask(this);
				// The first run is immediate and later runs come every 1000 ms. Each request
				// creates a new Timer.
				timer.schedule(timerTask, 0, 1000);
			}
			
			break;
			
		case R.id.btn_submit:
			
			if (formValid) {
				encryptedPassword = Md5Utils.md5(password);
				User user = new User();
				// The phone number fills both acnt and mobi, the raw code goes into mcod, and
				// email is left empty.
				user.acnt = phone;
				user.email = "";
				user.mcod = code;
				user.pswd = encryptedPassword;
				user.mobi = phone;
				
				submitRegistration(user);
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
