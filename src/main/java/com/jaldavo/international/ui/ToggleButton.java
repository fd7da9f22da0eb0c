/*
 * Keeps an on/off flag, and setIsSwitch repaints the text, text color and background from it.
 * Every constructor starts the button off, and each click flips the flag.
 */
package com.jaldavo.international.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 开关：点击切换，开为绿底 ON，关为灰底 OFF
 */
public class ToggleButton extends TextView {
	private boolean isSwitch;

	public ToggleButton(Context context) {
		super(context);
		init();
	}

	public ToggleButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public ToggleButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		setClickable(true);
		setGravity(Gravity.CENTER);
		setIsSwitch(false);
	}

	public void setIsSwitch(boolean isSwitch) {
		this.isSwitch = isSwitch;
		setText(isSwitch ? "ON" : "OFF");
		setTextColor(isSwitch ? Color.WHITE : Color.DKGRAY);
		setBackgroundColor(isSwitch ? 0xFF2E9E4F : 0xFFCCCCCC);
	}

	public boolean isSwitch() {
		return isSwitch;
	}

	@Override
	public boolean performClick() {
		// The flag flips before super.performClick, so an OnClickListener already reads the new
		// state from isSwitch.
		setIsSwitch(!isSwitch);
		return super.performClick();
	}
}
