/*
 * Behaves exactly like a TextView; each constructor just forwards to the matching TextView one, so
 * everything about it is set in the layout.
 */
package com.jaldavo.international.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 个人中心、设置里的一行（文字来自布局的 android:text）
 */
public class StoView extends TextView {

	public StoView(Context context) {
		super(context);
	}

	public StoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public StoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
