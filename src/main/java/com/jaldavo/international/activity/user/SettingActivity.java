/*
 * Settings screen offering About, an update check, a language choice and an exit item. The exit
 * item and its two divider views appear only when ViewUtils.isLoggedIn reports a login. The
 * language dialog takes its checked row from the "languager" preference (default 0) and sends
 * clicks to LanguageSelectListener. switchLanguage changes the Resources locale, records a code in
 * AppState, starts MainActivity and calls AppManager.finishAll; initData registers this screen
 * with AppManager.
 */
package com.jaldavo.international.activity.user;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.jaldavo.international.AppManager;
import com.jaldavo.international.AppState;
import com.jaldavo.international.R;
import com.jaldavo.international.activity.MainActivity;
import com.jaldavo.international.base.BaseActivity;
import com.jaldavo.international.ui.StoView;
import com.jaldavo.international.util.PrefUtil;
import com.jaldavo.international.util.UpdateManager;
import com.jaldavo.international.util.ViewUtils;

import java.util.Locale;

/**
 * 设置界面
 */
public class SettingActivity extends BaseActivity {
	@ViewInject(R.id.svAbout)
	private StoView aboutView;
	
	@ViewInject(R.id.svUpdateVer)
	private StoView updateView;
	
	@ViewInject(R.id.svLanguager)
	private StoView languageView;

	@ViewInject(R.id.svExit)
	private StoView exitView;
	
	@ViewInject(R.id.view_up)
	private View upView;
	
	@ViewInject(R.id.view_down)
	private View downView;
	
	// 切换界面语言并重新打开主界面
	void switchLanguage(int which) {
		// which follows the dialog's item order: 0 gives simplified Chinese and cn, 1 the Taiwan
		// locale and tcn, 2 English and en. Any other value leaves the locale and
		// AppState.language unchanged, but the configuration is still reapplied and MainActivity
		// restarted.
		Resources resources = getResources();
		Configuration configuration = resources.getConfiguration();
		DisplayMetrics displayMetrics = resources.getDisplayMetrics();
		switch (which) {
		case 0:
			configuration.locale = Locale.SIMPLIFIED_CHINESE;
			AppState.language = "cn";
			break;
		case 1:
			configuration.locale = Locale.TAIWAN;
			AppState.language = "tcn";
			break;
		case 2:
			configuration.locale = Locale.ENGLISH;
			AppState.language = "en";
			break;
		default:
			break;
		}
		// Views already inflated keep their old strings, so only screens created after this call
		// show the new locale.
		resources.updateConfiguration(configuration, displayMetrics);
		startActivity(new Intent(getContext(), MainActivity.class));
		AppManager.getInstance().finishAll();
	}
	
	@Override
	public int getLayoutId() {
		return R.layout.act_setting;
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		
		AppManager.getInstance().addActivity(this);
		
		setTitleText(getString(R.string.set));
		
		initBackButton();
		
		// The divider views follow the exit item's visibility in both branches.
		if (ViewUtils.isLoggedIn()) {
			exitView.setVisibility(View.VISIBLE);
			upView.setVisibility(View.VISIBLE);
			downView.setVisibility(View.VISIBLE);
		}else{
			exitView.setVisibility(View.GONE);
			upView.setVisibility(View.GONE);
			downView.setVisibility(View.GONE);
		}
	}

	@Override
	public void initView() {
		
		aboutView.setOnClickListener(this);
		updateView.setOnClickListener(this);
		exitView.setOnClickListener(this);
		languageView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.svAbout:
			startActivity(new Intent(this, AboutActivity.class));
			break;
		
		case R.id.svUpdateVer:
			new UpdateManager(this).checkUpdate();
			break;
			
		case R.id.svLanguager:
			//选择变更语言界面
			new AlertDialog.Builder(this)
			.setTitle(getString(R.string.choose_lan))//设置对话框标题
			.setIcon(android.R.drawable.ic_dialog_info)
			.setSingleChoiceItems(new String[] { "中文简体", "中文繁体", "English" }, 
					PrefUtil.getInt(getContext(), "languager", 0), 
					new LanguageSelectListener(this))
			.setNegativeButton("取消", null)
			.show();
			break; 
			
		case R.id.svExit:
			
			// These are the same exit writes as in MyInfoActivity.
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
}
