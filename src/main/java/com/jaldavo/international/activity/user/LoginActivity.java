/*
 * Logs in with a user name and password. LoginTextWatcher, attached to both inputs, fills
 * userName, password and formValid on the activity. The login button acts only when formValid is
 * true and passes the MD5 hash of password to LoginSubmitTask. initView wires views that initData
 * finds, so initData must run first.
 */
package com.jaldavo.international.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.jaldavo.international.R;
import com.jaldavo.international.base.BaseActivity;
import com.jaldavo.international.util.Md5Utils;

/**
 * 登录界面
 */
public class LoginActivity extends BaseActivity {
	
	EditText nameEdit;
	EditText pwdEdit;
	Button loginBtn;

	private TextView registerText;
	
	private TextView forgetPwdText;
	
	String userName;
	String password;

	boolean formValid = false;
	
	TextWatcher textWatcher = new LoginTextWatcher(this);
	
	private void login(String userName, String password) {
		
		new LoginSubmitTask(this, this, userName, password).executeIfConnected(new Void[0]);
	}

	private void initViews() {
		
		nameEdit = (EditText) findViewById(R.id.et_login_name);
		pwdEdit = (EditText) findViewById(R.id.et_login_pwd);
		loginBtn = (Button) findViewById(R.id.btn_login);
		registerText = (TextView) findViewById(R.id.tv_register);
		forgetPwdText = (TextView) findViewById(R.id.tv_forget_pwd);
	}
	
	private void initTitle() {
		setTitleText(getResources().getString(R.string.login));
		initBackButton();
	}
	
	@Override
	public int getLayoutId() {
		return R.layout.act_login;
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		
		initViews();
		
		initTitle();
	}

	@Override
	public void initView() {
		
		registerText.setOnClickListener(this);
		forgetPwdText.setOnClickListener(this);
		loginBtn.setOnClickListener(this);
		
		nameEdit.addTextChangedListener(textWatcher);
		pwdEdit.addTextChangedListener(textWatcher);
	}

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.btn_login:
			
			if (formValid) {
				// Hashing happens at submit time, so the password field keeps what the watcher
				// stored and only the hash is passed on.
				login(userName, Md5Utils.md5(password));
			}
			
			break;
		case R.id.tv_register:
			startActivity(new Intent(this, RegisterActivity.class));
			// This screen closes itself when it opens registration. It stays on the back stack for
			// the forgotten-password screen, so going back from there returns here.
			finish();
			break;
			
		case R.id.tv_forget_pwd:
			startActivity(new Intent(this, FindPwdActivity.class));
			break;
			
		default:
			break;
		}
	}

}
