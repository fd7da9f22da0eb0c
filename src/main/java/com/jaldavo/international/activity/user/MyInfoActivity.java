/*
 * Shows the account screen, with links to change the phone number and password and an exit button.
 * The phone label is set in onResume from AppState.userName, so it is re-read whenever the screen
 * comes back to the front, such as on return from the screens it opens. Exit overwrites the stored
 * user_name and password preferences and the AppState session fields with empty strings, then
 * closes the screen.
 */
package com.jaldavo.international.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaldavo.international.AppState;
import com.jaldavo.international.R;
import com.jaldavo.international.base.BaseActivity;
import com.jaldavo.international.util.PrefUtil;

/**
 * 用户信息界面
 */
public class MyInfoActivity extends BaseActivity {

	private TextView updatePhoneText;
	
	private RelativeLayout updatePwdLayout;
	
	private Button exitBtn;
	
	private TextView phoneText;
	
	private void initViews() {
		
		updatePhoneText = (TextView) findViewById(R.id.tv_update_phone);
		updatePwdLayout = (RelativeLayout) findViewById(R.id.re_update_pwd);
		exitBtn = (Button) findViewById(R.id.btn_exit);
		phoneText = (TextView) findViewById(R.id.tv_p);
		
	}
	
	@Override
	public int getLayoutId() {
		return R.layout.act_myinfo;
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		
		initViews();
		
		initBackButton();
		
		setTitleText(getResources().getString(R.string.my_personal));
	}

	@Override
	public void initView() {
		
		updatePhoneText.setOnClickListener(this);
		updatePwdLayout.setOnClickListener(this);
		exitBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.tv_update_phone:
			startActivity(new Intent(this, UpdatePhoneActivity.class));
			break;

		case R.id.re_update_pwd:
			startActivity(new Intent(this, UpdatePwdActivity.class));
			break;
			
		case R.id.btn_exit:
			
			// These four writes match SettingActivity's exit item, so both places must change
			// together if the keys or fields change.
			PrefUtil.putString(getContext(), "user_name", "");
			PrefUtil.putString(getContext(), "password", "");
			AppState.sessionId = "";
			AppState.userName = "";
			
			finish();
			break;
		default:
			break;
		}
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// The name follows the mobile string resource directly, with no separator added here.
		phoneText.setText(getString(R.string.mobile)+AppState.userName);	
		
	}
}
