/*
 * Shows the contact screen with a fixed phone number and service address. Tapping the phone row
 * opens DialogUtils' call sheet for that number. initData fills both texts, and initView wires the
 * one listener on the ViewInject-filled row.
 */
package com.jaldavo.international.activity.user;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.jaldavo.international.R;
import com.jaldavo.international.base.BaseActivity;
import com.jaldavo.international.util.DialogUtils;

public class CustomerServiceActivity extends BaseActivity{

	@ViewInject(R.id.tv_num)
	private TextView phoneText;
	
	@ViewInject(R.id.tv_url)
	private TextView urlText;
	
	@ViewInject(R.id.linear_phone)
	private LinearLayout phoneLayout;
	
	@Override
	public int getLayoutId() {
		
		return R.layout.act_customer_service;
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		
		initBackButton();
		
		setTitleText(getResources().getString(R.string.contact_ser_title));
		
		phoneText.setText("000-00000000");
		urlText.setText("http://service.example");
		
	}

	@Override
	public void initView() {
		
		phoneLayout.setOnClickListener(this);
		
	}

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.linear_phone:
			// This number is a separate literal from the label set in initData, so the two must be
			// changed together.
			DialogUtils.showCallSheet(getContext(), "000-00000000");
			break;

		default:
			break;
		}
		
	}

}
