/*
 * Handles the OK button of the remark dialog. Empty or null input does nothing. Otherwise the
 * remark is shown on the result screen, written into the stored history record for the activity's
 * track number, and then sent through addRemark.
 */
package com.jaldavo.international.activity.order;

import android.text.TextUtils;
import android.view.View;

import com.jaldavo.international.bean.WaybillInfo;
import com.jaldavo.international.ui.AlertDialogBuilder;

class RemarkClickListener implements android.view.View.OnClickListener {

	final QueryResultActivity activity;
	private final AlertDialogBuilder dialog;

	RemarkClickListener(QueryResultActivity activity,
			AlertDialogBuilder dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		final String remark = this.dialog.getInputText();
		if (!TextUtils.isEmpty(remark)) {
			activity.addRemarkText.setText(remark);
			// The stored record is updated, so its collected flag is kept.
			WaybillInfo waybillInfo = activity.store.queryByTrackNum(activity.trackNumber);
			// The track number is set again from the activity before update, so the write is keyed
			// to that number.
			waybillInfo.track_num = activity.trackNumber;
			waybillInfo.des = remark;
			activity.store.update(waybillInfo);
			activity.addRemark(waybillInfo.track_num, remark);
		}
	}

}
