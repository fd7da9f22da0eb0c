/*
 * Shows the About screen: initData adds a back button and a title, then fills the version label
 * from a string resource plus AppUtils.getVersionName. The view and click hooks stay empty because
 * nothing here is clickable.
 */
package com.jaldavo.international.activity.user;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.jaldavo.international.R;
import com.jaldavo.international.base.BaseActivity;
import com.jaldavo.international.util.AppUtils;

/**
 * 关于界面
 */
public class AboutActivity extends BaseActivity {

	@ViewInject(R.id.tv_version)
	private TextView versionText;
	
	@Override
	public int getLayoutId() {
		return R.layout.act_about;
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		initBackButton();
		setTitleText(getString(R.string.about));
		// If the resource reads Version and getVersionName returns 1.2, the label reads
		// Version：v1.2, and the full-width colon comes from the literal.
		versionText.setText(getString(R.string.version) + "：v" + AppUtils.getVersionName(this));
	}

	@Override
	public void initView() {

	}

	@Override
	public void onClick(View v) {

	}
}
