/*
 * Changes the account's phone number. The old number comes from AppState.userName and is passed
 * first to UpdatePhoneSubmitTask, along with the new number and the SMS code.
 * UpdatePhoneTextWatcher listens on both inputs. Nothing in this class writes phone, code or
 * formValid, so onClick acts on whatever the watcher stored. A code request disables the link and
 * starts a Timer running UpdatePhoneCountdownTask from countdown 60, and onDestroy cancels both.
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

import com.jaldavo.international.AppState;
import com.jaldavo.international.R;
import com.jaldavo.international.base.BaseActivity;
import com.jaldavo.international.util.ToastUtils;

import java.util.Timer;

/**
 * 修改手机号界面
 */
public class UpdatePhoneActivity extends BaseActivity {
	

	private TextView oldPhoneText;
	
	EditText newPhoneEdit;
	EditText codeEdit;
	Button submitBtn;
	String phone;
	String code;
	TextView getCodeText;
	int countdown = 60;
	Timer timer;
	UpdatePhoneCountdownTask timerTask;
	@SuppressLint("HandlerLeak")
	Handler handler = new UpdatePhoneCountdownHandler(this);
	
	boolean formValid = false;
	
	TextWatcher textWatcher = new UpdatePhoneTextWatcher(this);
	
	private void updatePhone(String oldPhone, String newPhone, String verifyCode) {
		
		new UpdatePhoneSubmitTask(this, this, oldPhone, newPhone, verifyCode).executeIfConnected(new Void[0]);
		
	}

	private void sendVerifyCode(String phone) {
		
		new UpdatePhoneCodeTask(this, this, phone).executeIfConnected(new Void[0]);
	}

	private void initViews() {
		oldPhoneText = (TextView) findViewById(R.id.tv_old_phone);
		
		newPhoneEdit = (EditText) findViewById(R.id.et_new_phone);
		submitBtn = (Button) findViewById(R.id.btn_submit);
		codeEdit = (EditText) findViewById(R.id.et_code);
		getCodeText = (TextView) findViewById(R.id.tv_gain_code);
	}

	@Override
	public int getLayoutId() {
		return R.layout.act_update_phone;
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		
		initViews();
		
		setTitleText(getResources().getString(R.string.update_phone));
		// The old number shown is whatever AppState.userName holds when the screen is created; it
		// is not refreshed later.
		oldPhoneText.setText(AppState.userName);
		
		initBackButton();
		
	}

	@Override
	public void initView() {
		
		newPhoneEdit.addTextChangedListener(textWatcher);
		codeEdit.addTextChangedListener(textWatcher);
		
		getCodeText.setOnClickListener(this);
		submitBtn.setOnClickListener(this);
		
	}

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.tv_gain_code:
			
			// phone is null until something sets it, and TextUtils.isEmpty treats null as empty.
			// Only exactly 11 characters gets past the second check.
			if(TextUtils.isEmpty(phone)) {
				ToastUtils.showToast(this, getResources().getString(R.string.please_input_phone));
			} else if (phone.length() != 11) {
				ToastUtils.showToast(this, getResources().getString(R.string.please_input_right_phone));
			}
			else {
				// The code is sent to the number typed in the new-phone field, not to the old
				// number.
				sendVerifyCode(phone);
				
				//修改按钮状态
				getCodeText.setEnabled(false);
				
				//启动倒计时
				countdown = 60;
				timer = new Timer();
				timerTask = new UpdatePhoneCountdownTask(this);
				timer.schedule(timerTask, 0, 1000);
			}
			
			break;

		case R.id.btn_submit:
			
			if (formValid) {
				// Nothing is hashed here: the old number, the new number and the code go as plain
				// strings.
				updatePhone(AppState.userName , phone , code);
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
