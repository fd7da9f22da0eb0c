/*
 * Timer job that, on each tick, posts the activity's current countdown value to its handler and
 * only then decrements the shared counter.
 */
package com.jaldavo.international.activity.user;

import android.annotation.SuppressLint;

import java.util.TimerTask;

@SuppressLint("HandlerLeak") 
class FindPwdCountdownTask extends TimerTask {
	
	final FindPwdActivity activity;
	
	FindPwdCountdownTask(FindPwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		this.activity.handler.sendEmptyMessage(this.activity.countdown--);
	}
	
}
