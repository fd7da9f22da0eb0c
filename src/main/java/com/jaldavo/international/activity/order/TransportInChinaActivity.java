package com.jaldavo.international.activity.order;

import android.os.Bundle;
import android.view.View;

import com.jaldavo.international.R;
import com.jaldavo.international.base.BaseActivity;

public class TransportInChinaActivity extends BaseActivity {

	@Override
	public int getLayoutId() {
		return R.layout.act_transport_in_china;
	}

	/**
	 * Uses setTitle rather than setTitleText, and registers no listeners, so onClick never has
	 * anything to handle.
	 */
	@Override
	public void initData(Bundle savedInstanceState) {
		setTitle(getString(R.string.transport_in_china));
		initBackButton();
	}

	@Override
	public void initView() {
		
	}

	@Override
	public void onClick(View v) {
	
	}

}
