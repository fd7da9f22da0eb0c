/*
 * Changes the password. UpdatePwdTextWatcher on the old and new inputs sets oldPwd, newPwd and
 * formValid. When formValid is true, the update button passes MD5 hashes of both to
 * UpdatePwdSubmitTask. initView uses views found in initData, so initData must run first.
 */
package com.jaldavo.international.activity.user;

import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.jaldavo.international.R;
import com.jaldavo.international.base.BaseActivity;
import com.jaldavo.international.util.Md5Utils;

/**
 * 修改密码界面
 */
public class UpdatePwdActivity extends BaseActivity {
	
	EditText oldPwdEdit;
	EditText newPwdEdit;
	Button updateBtn;
	String oldPwd;
	String newPwd;
	boolean formValid = false;
	TextWatcher textWatcher = new UpdatePwdTextWatcher(this);
	
	private void updatePwd(String oldPwd, String newPwd) {
		
		new UpdatePwdSubmitTask(this, this, oldPwd, newPwd).executeIfConnected(new Void[0]);
	}

	private void initViews() {
		
		oldPwdEdit = (EditText) findViewById(R.id.et_old_pwd);
		newPwdEdit = (EditText) findViewById(R.id.et_new_pwd);
		updateBtn = (Button) findViewById(R.id.btn_update);
	}


	@Override
	public int getLayoutId() {
		return R.layout.act_update_pwd;
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		
		initViews();
		
		initBackButton();
		
		setTitleText(getResources().getString(R.string.update_pwd));
	}

	@Override
	public void initView() {
		
		oldPwdEdit.addTextChangedListener(textWatcher);
		newPwdEdit.addTextChangedListener(textWatcher);
		updateBtn.setOnClickListener(this);
		updateBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.btn_update:
			
			if (formValid) {
				// Both values go through the same Md5Utils call, so neither plain password is
				// passed on.
				updatePwd(Md5Utils.md5(oldPwd), Md5Utils.md5(newPwd));
			}
			
			break;
		default:
			break;
		}
	}
}
