/*
 * A TextView under another name: its constructors only forward their arguments, so its look and
 * text come entirely from layout attributes and styles.
 */
package com.jaldavo.international.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 寄件页弹出菜单里的一行（文字来自布局的 android:text）
 */
public class StoCommonView extends TextView {

	public StoCommonView(Context context) {
		super(context);
	}

	public StoCommonView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public StoCommonView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
