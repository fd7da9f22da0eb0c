/*
 * checkUpdate runs CheckTask, which sends the installed version name to checkVersion in the
 * background. On the result callback it shows a dialog only when the reply has rc 0 and a version
 * that isNewer judges newer. Confirming the dialog passes the reply's path to an ACTION_VIEW
 * intent.
 */
package com.jaldavo.international.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.jaldavo.international.R;
import com.jaldavo.international.api.ApiFactory;
import com.jaldavo.international.bean.BaseBean;
import com.jaldavo.international.bean.BaseMessage;
import com.jaldavo.international.task.NetworkTask;
import com.jaldavo.international.ui.AlertDialogBuilder;

/**
 * 检查更新: asks the server for the latest version; a newer one is offered for download.
 */
public class UpdateManager {
	private final Context context;

	public UpdateManager(Context context) {
		this.context = context;
	}

	public void checkUpdate() {
		new CheckTask().executeIfConnected(new Void[0]);
	}

	/**
	 * Compares dotted version numbers numerically: is latest newer than current.
	 */
	static boolean isNewer(String latest, String current) {
		// split takes a regex, so the dot is escaped.
		String[] latestParts = latest.split("\\.");
		String[] currentParts = current.split("\\.");
		// A missing part counts as 0, so 1.2 equals 1.2.0. The first part that differs decides:
		// 1.10 against 1.9 compares 10 > 9, so 1.10 is newer.
		for (int i = 0; i < Math.max(latestParts.length, currentParts.length); i++) {
			int latestPart = i < latestParts.length ? toInt(latestParts[i]) : 0;
			int currentPart = i < currentParts.length ? toInt(currentParts[i]) : 0;
			if (latestPart != currentPart) {
				return latestPart > currentPart;
			}
		}
		// Equal versions are not newer.
		return false;
	}

	private static int toInt(String part) {
		// Non-digits are dropped, so 2b reads as 2 and a part with no digits reads as 0.
		String digits = part.replaceAll("[^0-9]", "");
		return digits.length() == 0 ? 0 : Integer.parseInt(digits);
	}

	private void showUpdateDialog(BaseMessage.VersionMessage version) {
		new AlertDialogBuilder(context).init()
				.setTitle("发现新版本 v" + version.version)
				.setMessage(version.des)
				.setPositiveButton(context.getString(R.string.ok), new DownloadListener(version.path))
				.setNegativeButton(context.getString(R.string.cancel), null).show();
	}

	class CheckTask extends NetworkTask<Void, Void, BaseBean.VersionBean> {

		CheckTask() {
			super(context);
		}

		@Override
		protected BaseBean.VersionBean doInBackground(Void... params) {
			return ApiFactory.getAccountApi().checkVersion(AppUtils.getVersionName(context));
		}

		@Override
		protected void onPostExecute(BaseBean.VersionBean result) {
			// Any failed, empty or not-newer reply ends without a dialog.
			if (result != null && result.rc == 0 && result.data != null && result.data.version != null
					&& isNewer(result.data.version, AppUtils.getVersionName(context))) {
				showUpdateDialog(result.data);
			}
		}
	}

	class DownloadListener implements View.OnClickListener {
		private final String path;

		DownloadListener(String path) {
			this.path = path;
		}

		@Override
		public void onClick(View v) {
			context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(path)));
		}
	}
}
