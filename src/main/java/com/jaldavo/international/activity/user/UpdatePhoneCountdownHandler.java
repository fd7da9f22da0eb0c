/*
 * Renders the countdown values posted by UpdatePhoneCountdownTask on the activity's get-code
 * button.
 */
package com.jaldavo.international.activity.user;

import android.os.Handler;
import android.os.Message;

import com.jaldavo.international.R;

class UpdatePhoneCountdownHandler extends Handler{
	
	final UpdatePhoneActivity activity;
	
	UpdatePhoneCountdownHandler(UpdatePhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// 0 ends the countdown: the button is re-enabled with the resend label, and timer and task
		// are cancelled; otherwise, say 7, the button reads 7 plus the R.string.miao suffix.
		if (msg.what == 0) {
			this.activity.getCodeText.setEnabled(true);
			this.activity.getCodeText.setText(this.activity.getResources().getString(R.string.new_send));
			this.activity.timer.cancel();
			this.activity.timerTask.cancel();
		} else {
			this.activity.getCodeText.setText(new StringBuilder().append(msg.what).append(this.activity.getString(R.string.miao)));
		}
	}
	
}
