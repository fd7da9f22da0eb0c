/*
 * Updates the find-password screen's get-code text from countdown messages, where a message's what
 * field holds the number to show. At zero it re-enables the text, shows the resend label and
 * cancels both the activity's timer and timer task. Any other value is shown followed by the miao
 * string; for example, 42 shows 42 and then that string.
 */
package com.jaldavo.international.activity.user;

import android.os.Handler;
import android.os.Message;

import com.jaldavo.international.R;

class FindPwdCountdownHandler extends Handler {
	
	final FindPwdActivity activity;
	
	FindPwdCountdownHandler(FindPwdActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.what == 0) {
			activity.getCodeText.setEnabled(true);
			activity.getCodeText.setText(activity.getResources().getString(R.string.new_send));
			
			activity.timer.cancel();
			activity.timerTask.cancel();
		} else {
			activity.getCodeText.setText(msg.what + activity.getString(R.string.miao));
		}
	}
}
