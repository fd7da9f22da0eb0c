/*
 * Wraps AsyncTask so a task starts only when the stored Context reports a connection; otherwise it
 * shows a toast and does not run.
 */
package com.jaldavo.international.task;

import android.content.Context;
import android.os.AsyncTask;

import com.jaldavo.international.util.ToastUtils;

/**
 * AsyncTask that only starts when a network connection is available.
 */
public abstract class NetworkTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
	private Context context;

	public NetworkTask(Context context) {

		this.context = context;
	}

	/**
	 * Returns null when offline, so callers must check the result before using it. showNoNetwork
	 * can be overridden to change the message.
	 */
	public final AsyncTask<Params, Progress, Result> executeIfConnected(Params... params) {
		if (NetworkUtil.isConnected(context)) {
			return super.execute(params);
		}
		showNoNetwork();
		return null;
	}

	public void showNoNetwork() {
		ToastUtils.show(context, "网络不给力");
	}
}
