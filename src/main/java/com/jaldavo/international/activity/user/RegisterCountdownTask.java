/*
 * Timer job that posts activity.countdown to the handler and then decrements it; from 60, ticks
 * send 60, 59 and so on, so the handler sees 0 once.
 */
package com.jaldavo.international.activity.user;

import java.util.TimerTask;

class RegisterCountdownTask extends TimerTask {
	
	final RegisterActivity activity;
	
	RegisterCountdownTask(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		this.activity.handler.sendEmptyMessage(this.activity.countdown--);
	}
	
}
