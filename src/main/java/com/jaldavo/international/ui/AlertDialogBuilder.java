/*
 * Builds a custom dialog from the dialog_alert layout. init must be called first: it creates the
 * dialog and finds the title, message, input and two buttons that every other method uses, and any
 * of them called before init fails on a null field. Each setter fills its part, makes it visible
 * and returns the builder for chaining; parts never set stay as the layout has them. show displays
 * the result.
 */
package com.jaldavo.international.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.jaldavo.international.R;

/**
 * 提示对话框：标题、内容、输入框、确定和取消按钮，没设置的部分不显示
 */
public class AlertDialogBuilder {
	private final Context context;
	private Dialog dialog;
	private TextView titleText;
	private TextView messageText;
	private EditText inputEdit;
	private Button positiveButton;
	private Button negativeButton;

	public AlertDialogBuilder(Context context) {
		this.context = context;
	}

	/**
	 * Calling init again discards the earlier dialog and its settings, and starts a fresh one from
	 * the layout.
	 */
	public AlertDialogBuilder init() {
		dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_alert);
		titleText = (TextView) dialog.findViewById(R.id.dialog_title);
		messageText = (TextView) dialog.findViewById(R.id.dialog_message);
		inputEdit = (EditText) dialog.findViewById(R.id.dialog_input);
		positiveButton = (Button) dialog.findViewById(R.id.dialog_positive);
		negativeButton = (Button) dialog.findViewById(R.id.dialog_negative);
		return this;
	}

	public AlertDialogBuilder setTitle(String title) {
		titleText.setText(title);
		titleText.setVisibility(View.VISIBLE);
		return this;
	}

	public AlertDialogBuilder setMessage(String message) {
		messageText.setText(message);
		messageText.setVisibility(View.VISIBLE);
		return this;
	}

	/** 显示输入框 */
	public AlertDialogBuilder setHint(String hint) {
		// This is the only place the input is made visible; without it, getInputText reads a field
		// the user never saw.
		inputEdit.setHint(hint);
		inputEdit.setVisibility(View.VISIBLE);
		return this;
	}

	public AlertDialogBuilder setPositiveButton(String text, View.OnClickListener listener) {
		setButton(positiveButton, text, listener);
		return this;
	}

	public AlertDialogBuilder setNegativeButton(String text, View.OnClickListener listener) {
		setButton(negativeButton, text, listener);
		return this;
	}

	public AlertDialogBuilder setCancelable(boolean cancelable) {
		// Decides whether the back key or an outside touch can close the dialog; the buttons close
		// it either way.
		dialog.setCancelable(cancelable);
		return this;
	}

	public String getInputText() {
		// Returns the input's text at the moment of the call, for example inside the positive
		// button's listener, which runs before dismissal.
		return inputEdit.getText().toString();
	}

	public void show() {
		dialog.show();
	}

	/** 按钮先执行监听器，再关闭对话框 */
	private void setButton(Button button, String text, final View.OnClickListener listener) {
		button.setText(text);
		button.setVisibility(View.VISIBLE);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A null listener still gives a working button that only closes the dialog.
				if (listener != null) {
					listener.onClick(v);
				}
				// Dismissal always follows the listener, so a listener cannot keep the dialog
				// open.
				dialog.dismiss();
			}
		});
	}
}
