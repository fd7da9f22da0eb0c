/*
 * Personal hub screen. onResume uses ViewUtils.isLoggedIn to show either the logged-in block with
 * AppState.userName or the login prompt, so the view updates on return from LoginActivity or after
 * an exit without the screen being recreated. Most rows open their screen through navigate. The
 * contact row opens a call sheet, and the two address rows both open ChooseAddressactivity,
 * differing only in an extra. initData registers with AppManager, finds the views and sets the
 * title; initView then wires listeners on those views.
 */
package com.jaldavo.international.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaldavo.international.AppManager;
import com.jaldavo.international.AppState;
import com.jaldavo.international.R;
import com.jaldavo.international.activity.address.ChooseAddressactivity;
import com.jaldavo.international.activity.order.MyCollectActivity;
import com.jaldavo.international.activity.order.OrderListActivity;
import com.jaldavo.international.base.BaseActivity;
import com.jaldavo.international.ui.StoView;
import com.jaldavo.international.util.DialogUtils;
import com.jaldavo.international.util.ViewUtils;

/**
 * 用户界面
 */
public class UserActivity extends BaseActivity {
	
	private TextView loginText;
	
	private LinearLayout loginLayout;
	
	private RelativeLayout successLayout;
	
	private TextView nameText;
	
	private StoView collectView;
	
	private StoView orderView;
	
	private StoView sendAddressView;
	
	private StoView contactView;
	
	private StoView settingView;

	private StoView receiveAddressView;
		
	/**
	 * Starts the given activity with a plain Intent and no extras, leaving this screen on the back
	 * stack.
	 */
	private void navigate(Class clazz) {
		startActivity(new Intent(this, clazz));
	}

	private void initViews() {
		
		loginText = (TextView) findViewById(R.id.tv_login);
		loginLayout = (LinearLayout) findViewById(R.id.ll_login);
		successLayout = (RelativeLayout) findViewById(R.id.rl_success);
		collectView = (StoView) findViewById(R.id.sv_collect);
		orderView = (StoView) findViewById(R.id.sv_order);
		sendAddressView = (StoView) findViewById(R.id.sv_s_address);
		receiveAddressView = (StoView) findViewById(R.id.sv_r_address);
		contactView = (StoView) findViewById(R.id.sv_contact);
		settingView = (StoView) findViewById(R.id.sv_set);
		nameText = (TextView) findViewById(R.id.tv_name);
		
	}
	
	@Override
	public int getLayoutId() {
		return R.layout.act_user;
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		
		AppManager.getInstance().addActivity(this);
		
		initViews();

		initBackButton();
		
		setTitleText(getResources().getString(R.string.user_personal));
	}
	
	@Override
	public void initView() {
		
		loginText.setOnClickListener(this);
		successLayout.setOnClickListener(this);
		collectView.setOnClickListener(this);
		orderView.setOnClickListener(this);
		sendAddressView.setOnClickListener(this);
		receiveAddressView.setOnClickListener(this);
		contactView.setOnClickListener(this);
		settingView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		
		case R.id.tv_login:
			navigate(LoginActivity.class);
			break;
			
		case R.id.rl_success:
			navigate(MyInfoActivity.class);
			break;
			
		case R.id.sv_collect:
			navigate(MyCollectActivity.class);
			break;
			
		case R.id.sv_order:
			navigate(OrderListActivity.class);
			break;
			
		case R.id.sv_s_address:
			navigate(ChooseAddressactivity.class);
			break;
			
		case R.id.sv_r_address:
			// The receiving-address row passes category 1; the sending-address row above goes
			// through navigate and passes no extra at all.
			Intent intent = new Intent(this, ChooseAddressactivity.class);
			intent.putExtra("category", 1);
			startActivity(intent);
			break;
			
		case R.id.sv_contact:
			// This is the same literal number as in CustomerServiceActivity and is not shared
			// through a constant.
			DialogUtils.showCallSheet(this, "000-00000000");
			break;
			
		case R.id.sv_set:
			navigate(SettingActivity.class);
			break;
			
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		// Runs on every resume, not once in initData, so the visible block matches login changes
		// made on other screens.
		if (ViewUtils.isLoggedIn()) {
			successLayout.setVisibility(View.VISIBLE);
			loginLayout.setVisibility(View.GONE);
			nameText.setText(AppState.userName);
		} else {
			successLayout.setVisibility(View.GONE);
			loginLayout.setVisibility(View.VISIBLE);
			// The prompt text is set again from the login_now resource each time this branch runs.
			loginText.setText(getResources().getString(R.string.login_now));
		}
		
	}


	
}
