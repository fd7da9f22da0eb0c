/*
 * Small UI helpers: checking a typed waybill number with a toast, reading login state from the
 * session, and building a padded, centred TextView for empty lists.
 */
package com.jaldavo.international.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import com.jaldavo.international.AppState;
import com.jaldavo.international.R;

/**
 * 界面辅助
 */
public class ViewUtils {

	/**
	 * Checks the waybill number typed: false with a toast when it is empty.
	 */
	public static boolean checkTrackingNumber(Context context, String number) {
		if (TextUtils.isEmpty(number)) {
			ToastUtils.show(context, context.getString(R.string.input_track_number));
			return false;
		}
		return true;
	}

	public static boolean isLoggedIn() {
		// Logged in means AppState.sessionId is neither null nor empty.
		return !TextUtils.isEmpty(AppState.sessionId);
	}

	/**
	 * 列表为空时显示的提示
	 */
	public static TextView createEmptyView(Context context, String text) {
		TextView view = new TextView(context);
		// 30 dp of padding on every side, converted to pixels by dip2px.
		int padding = AppUtils.dip2px(context, 30);
		view.setPadding(padding, padding, padding, padding);
		view.setGravity(Gravity.CENTER);
		view.setText(text);
		return view;
	}
}
