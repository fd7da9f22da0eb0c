/*
 * Base for this app's screens: onCreate hides the window title, inflates the subclass layout, runs
 * ViewUtils.inject, then calls initData and initView in that order. The helpers below look up
 * fixed view IDs (rl_back, tv_title, tv_right, rl_right, ivRight) on each call. They work only
 * after onCreate has set the content view, and only with layouts that contain those IDs.
 */
package com.jaldavo.international.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.jaldavo.international.R;

/**
 * Activity基类.
 *
 */
public abstract class BaseActivity extends FragmentActivity implements OnClickListener {
    private TextView titleView;
    private RelativeLayout backLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(getLayoutId());
        // Runs after the layout is set, so that view lookups find the inflated views.
        ViewUtils.inject(this);

        // initData runs before initView, so a subclass can build its views from data it loaded,
        // including data from savedInstanceState.
        initData(savedInstanceState);
        initView();
    }

    /**
     * 获取布局ID
     *
     * @return 布局ID
     */
    public abstract int getLayoutId();

    public abstract void initData(Bundle savedInstanceState);

    public abstract void initView();

    /**
     * 初始化左上角返回按钮
     */
    public void initBackButton() {
        backLayout = (RelativeLayout) this.findViewById(R.id.rl_back);
        // Clicks on the back area finish this activity through BackClickListener.
        backLayout.setOnClickListener(new BackClickListener(this));
    }


    public void setTitleText(String title) {
        titleView = (TextView) findViewById(R.id.tv_title);
        // A null title leaves the current text as it is, but the title view is still looked up and
        // stored.
        if (title != null) {
            titleView.setText(title);
        }
    }


    public TextView getRightTextView() {
        return (TextView) findViewById(R.id.tv_right);
    }

    /**
     * 设置右上角文字按钮
     */
    public void setRightText(String title, OnClickListener listener) {
    	TextView rightTextView = (TextView) findViewById(R.id.tv_right);
    	// The button is shown even when title is empty, and it then keeps whatever text the layout
    	// already gave it.
    	rightTextView.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(title))
        	rightTextView.setText(title);
        if (listener != null)
        	rightTextView.setOnClickListener(listener);
    }

    /**
     * 设置右上角按钮图标
     */
    public void setRightIcon(int iconId, OnClickListener listener) {
        RelativeLayout layout = (RelativeLayout) findViewById(R.id.rl_right);
        ImageView image = (ImageView) findViewById(R.id.ivRight);
        layout.setVisibility(View.VISIBLE);
        image.setBackgroundResource(iconId);
        if (listener != null) {
            // The listener goes on the surrounding layout, not on the image, so the whole area
            // responds to clicks.
            layout.setOnClickListener(listener);
        }
    }

    public Context getContext(){
        return this;
    }
}
