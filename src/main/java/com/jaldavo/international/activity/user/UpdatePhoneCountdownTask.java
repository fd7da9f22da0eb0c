/*
 * Timer job that posts activity.countdown to the handler and decrements it afterwards, so a value
 * of 5 is sent as 5 and leaves 4.
 */
package com.jaldavo.international.activity.user;

import java.util.TimerTask;

class UpdatePhoneCountdownTask extends TimerTask {
	
	final UpdatePhoneActivity activity;
	
	UpdatePhoneCountdownTask(UpdatePhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		this.activity.handler.sendEmptyMessage(this.activity.countdown--);
	}
	
}
