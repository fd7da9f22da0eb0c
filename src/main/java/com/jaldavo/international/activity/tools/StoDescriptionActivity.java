/*
 * Shows a bundled HTML page chosen by the description extra, which also becomes the screen title;
 * zoom controls are enabled on the web view, and the initView and onClick hooks do nothing.
 */
package com.jaldavo.international.activity.tools;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.jaldavo.international.R;
import com.jaldavo.international.base.BaseActivity;

public class StoDescriptionActivity extends BaseActivity {

    private String description;
    @ViewInject(R.id.wv)
    private WebView webView;

    @Override
    public int getLayoutId() {
        return R.layout.act_sto_des;
    }

    @Override
    public void initData(Bundle bundle) {
        description = getIntent().getStringExtra("description");
        initBackButton();
        setTitleText(description);
        webView.getSettings().setBuiltInZoomControls(true);
        // Each of three literal descriptions maps to one asset page; any other value leaves the
        // web view without a page loaded.
        if (description.equals("违禁品")) {
            webView.loadUrl("file:///android_asset/tool/contraband.html");
        } else if (description.equals("寄件流程")) {
            webView.loadUrl("file:///android_asset/tool/send.html");
        } else if (description.equals("国际服务")) {
            webView.loadUrl("file:///android_asset/tool/international.html");
        }
    }

    @Override
    public void initView() {

    }

    @Override
    public void onClick(View v) {

    }
}
