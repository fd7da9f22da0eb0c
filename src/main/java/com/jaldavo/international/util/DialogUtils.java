/*
 * Static dialog helpers. One progress dialog is kept in a static field. Two confirm dialogs are
 * built with AlertDialogBuilder, and their positive buttons start an activity through a small
 * listener class. showLoading always dismisses the earlier progress dialog first, so callers pair
 * it with dismissLoading instead of holding the dialog themselves.
 */
package com.jaldavo.international.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.jaldavo.international.R;
import com.jaldavo.international.activity.user.LoginActivity;
import com.jaldavo.international.ui.AlertDialogBuilder;

/**
 * 对话框工具
 */
public class DialogUtils {
	/**
	 * The one loading dialog; a new showLoading replaces it.
	 */
	private static ProgressDialog loadingDialog;

	public static void showLoading(Context context, String message, boolean cancelable) {
		// The earlier dialog is dismissed first so it is not left showing once the field is
		// overwritten.
		dismissLoading();
		loadingDialog = new ProgressDialog(context);
		loadingDialog.setMessage(message);
		loadingDialog.setCancelable(cancelable);
		loadingDialog.show();
	}

	public static void dismissLoading() {
		if (loadingDialog != null) {
			if (loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
			// Clearing the field makes a second dismissLoading call do nothing.
			loadingDialog = null;
		}
	}

	/**
	 * 提示需要登录, confirm opens LoginActivity.
	 */
	public static void showLoginPrompt(Context context) {
		new AlertDialogBuilder(context).init()
				.setTitle(context.getString(R.string.hint))
				.setMessage("您还没有登录，请先登录")
				.setPositiveButton(context.getString(R.string.login), new LoginListener(context))
				.setNegativeButton(context.getString(R.string.cancel), null).show();
	}

	/**
	 * 拨打电话, confirm opens the dialer with the number.
	 */
	public static void showCallSheet(Context context, String number) {
		new AlertDialogBuilder(context).init()
				.setTitle(context.getString(R.string.contact_service))
				.setMessage(number)
				.setPositiveButton(context.getString(R.string.ok), new CallListener(context, number))
				.setNegativeButton(context.getString(R.string.cancel), null).show();
	}

	/**
	 * Keeps the dialog's context and starts LoginActivity from it when clicked.
	 */
	static class LoginListener implements View.OnClickListener {
		private final Context context;

		LoginListener(Context context) {
			this.context = context;
		}

		@Override
		public void onClick(View v) {
			context.startActivity(new Intent(context, LoginActivity.class));
		}
	}

	static class CallListener implements View.OnClickListener {
		private final Context context;
		private final String number;

		CallListener(Context context, String number) {
			this.context = context;
			this.number = number;
		}

		@Override
		public void onClick(View v) {
			// ACTION_DIAL opens the dialer with tel:number filled in. It does not place the call
			// itself.
			context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number)));
		}
	}
}
