/*
 * Every constructor centers the content and adds one default ProgressBar, so whenever the layout
 * is visible it shows a single spinner in its middle.
 */
package com.jaldavo.international.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

/**
 * 加载进度：居中的一个圆形进度条
 */
public class ProgressBarLinear extends LinearLayout {

	public ProgressBarLinear(Context context) {
		super(context);
		init(context);
	}

	public ProgressBarLinear(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public ProgressBarLinear(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		setGravity(Gravity.CENTER);
		addView(new ProgressBar(context));
	}

	/**
	 * Only makes the view visible; hiding it again is left to the caller through setVisibility.
	 */
	public void show() {
		setVisibility(VISIBLE);
	}
}
