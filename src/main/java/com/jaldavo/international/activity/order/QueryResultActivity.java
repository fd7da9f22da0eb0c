/*
 * Shows the tracking result for the number received in the "code" extra. initData labels the
 * screen with that number, creates the HistoryDao store and starts QueryResultTask. The result
 * field is read by the collect and share handlers but is never assigned in this class. Retry
 * returns the screen to its loading state and runs the query again. Collect needs a login, then
 * starts CollectTask or UncollectTask depending on the result's summary status. Share builds
 * ShareParams with an optional logo copied from assets to external storage. The remark dialog's OK
 * button goes through RemarkClickListener, which writes the store and then calls addRemark.
 */
package com.jaldavo.international.activity.order;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.jaldavo.international.AppState;
import com.jaldavo.international.R;
import com.jaldavo.international.base.BaseActivity;
import com.jaldavo.international.bean.QueryResultBean;
import com.jaldavo.international.database.dao.HistoryDao;
import com.jaldavo.international.onekeyshare.ShareParams;
import com.jaldavo.international.ui.AlertDialogBuilder;
import com.jaldavo.international.ui.ProgressBarLinear;
import com.jaldavo.international.util.AppUtils;
import com.jaldavo.international.util.DialogUtils;
import com.jaldavo.international.util.ViewUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class QueryResultActivity extends BaseActivity {

	/**
	 * Collect rewrites several of these fields in place before saving, so the object changes after
	 * the first collect tap.
	 */
	QueryResultBean.QueryResult result;
	TextView addRemarkText;
	private TextView queryCodeText;
	ProgressBarLinear verticalProgress;
	ProgressBarLinear horizontalProgress;
	private TextView againText;
	LinearLayout failureVerticalLayout;
	LinearLayout failureHorizontalLayout;
	LinearLayout succeedTopLayout;
	private TextView numberText;
	GridView stateGrid;
	ListView detailList;
	String trackNumber;
	private LinearLayout collectLayout;
	private LinearLayout subscriptionLayout;
	private LinearLayout shareLayout;
	TextView nowStateText;
	LinearLayout successBottomLayout;
	LinearLayout bottomLayout;
	/**
	 * Marked for xUtils injection instead of being looked up in initViews like the other views.
	 */
	@ViewInject(R.id.tv_collect)
	TextView collectText;
	/**
	 * RemarkClickListener also uses this store, with trackNumber, to update the saved record.
	 */
	HistoryDao store;// 数据库存储器

	private void initViews() {
		nowStateText = (TextView) findViewById(R.id.tv_now_state);
		addRemarkText = (TextView) findViewById(R.id.tvAddRemark);
		queryCodeText = (TextView) findViewById(R.id.tv_query_code);
		verticalProgress = (ProgressBarLinear) findViewById(R.id.progressbar_ver);
		horizontalProgress = (ProgressBarLinear) findViewById(R.id.progressbar_hor);
		againText = (TextView) findViewById(R.id.tv_again);
		numberText = (TextView) findViewById(R.id.tv_number);
		collectLayout = (LinearLayout) findViewById(R.id.linear_collect);
		subscriptionLayout = (LinearLayout) findViewById(R.id.linear_subscription);
		shareLayout = (LinearLayout) findViewById(R.id.linear_share);
		failureVerticalLayout = (LinearLayout) findViewById(R.id.linear_query_failure_ver);
		failureHorizontalLayout = (LinearLayout) findViewById(R.id.linear_query_failure_hor);
		succeedTopLayout = (LinearLayout) findViewById(R.id.linear_query_succeed_top);
		bottomLayout = (LinearLayout) findViewById(R.id.linear_query_bottom);
		successBottomLayout = (LinearLayout) findViewById(R.id.linear_bottom_success);
		stateGrid = (GridView) findViewById(R.id.gv_six_state);
		detailList = (ListView) findViewById(R.id.lv_detail);
		stateGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
		detailList.setSelector(new ColorDrawable(Color.TRANSPARENT));
	}

	@Override
	public int getLayoutId() {
		return R.layout.act_query_result;
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		initViews();
		setTitleText(getResources().getText(R.string.query_result).toString());
		initBackButton();

		// 运单号
		trackNumber = getIntent().getStringExtra("code");
		queryCodeText.setText(getString(R.string.track_number) + "："
				+ trackNumber);
		// The same fixed number is passed to the call sheet when this text is tapped.
		numberText.setText("021-55501234");
		// 历史数据存储器
		store = new HistoryDao(this);
		// 查询数据
		queryTrack(trackNumber);
	}

	@Override
	public void initView() {
		addRemarkText.setOnClickListener(this);
		againText.setOnClickListener(this);
		numberText.setOnClickListener(this);
		collectLayout.setOnClickListener(this);
		subscriptionLayout.setOnClickListener(this);
		shareLayout.setOnClickListener(this);
	}

	private void queryTrack(String trackNumber) {
		// A new task is built on every call, because the retry button runs this method again.
		QueryResultTask resultTask = new QueryResultTask(this, this,
				trackNumber);
		resultTask.executeIfConnected(new Void[0]);
	}

	@SuppressLint("SdCardPath")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tvAddRemark:
			showRemarkDialog();
			break;
		case R.id.tv_again:
			// Shows both progress bars and hides both failure layouts before querying again.
			horizontalProgress.show();
			verticalProgress.show();
			failureVerticalLayout.setVisibility(View.GONE);
			failureHorizontalLayout.setVisibility(View.GONE);
			queryTrack(trackNumber);
			break;
		case R.id.tv_number:
			DialogUtils.showCallSheet(this, "021-55501234");
			break;
		case R.id.linear_collect:

			// Collecting and uncollecting both need a login; without one, a prompt appears and the
			// method returns.
			if (!ViewUtils.isLoggedIn()) {
				DialogUtils.showLoginPrompt(getContext());
				return;
			}
			if (result != null) {

				// If the summary exists with stat 0, the result is prepared and saved through
				// CollectTask. Otherwise, including when the summary is null, the same tap runs
				// UncollectTask for result.snum.
				if (result.toCustomerJson != null
						&& result.toCustomerJson.stat == 0) {

					result.sesn = AppState.sessionId;

					// A null or empty destination becomes the empty string before saving.
					if (TextUtils.isEmpty(result.to)) {
						result.to = "";
					}

					// Copies the summary into stat and the detail list into info, and sets statnum
					// to "1", before the task starts.
					result.stat = result.toCustomerJson;
					result.info = result.resultList;
					result.statnum = "1";

					saveCollect();
					// Returns so that the uncollect call below is skipped after a save.
					return;
				}
				uncollectWaybill(result.snum);
			}
			break;
		case R.id.linear_share:
			ShareSDK.initSDK(this);
			ShareParams sp = new ShareParams();
			sp.init();
			sp.setIcon(R.drawable.ic_launcher, getString(R.string.app_name));
			sp.setTitle(getString(R.string.share));
			sp.setTitleUrl("http://intl.example"); // 标题的超链接
			// Takes the first resultList entry as the latest time. The list must therefore hold at
			// least one entry, and toCustomerJson must be set.
			sp.setText("运单号：" + result.snum + "，运单状态："
					+ result.toCustomerJson.toCustomerSummaryDesc
					+ "，最新时间："
					+ result.resultList.get(0).date
					+ " ，详情请下载手机APP查询：http://intl.example/down/intl-app.htm");
			// If external storage is not mounted, logoFile keeps its earlier value, which is null
			// on the first share. The check below then adds no image.
			copyAssetToSdcard("sto_logo.png");
			if (logoFile != null && logoFile.exists() && logoFile.length() > 0) {
				sp.setImagePath(logoFile.getAbsolutePath());
			}
			sp.setUrl("http://intl.example");
			sp.setComment("我正在使用示例快递APP查件，快来使用吧");
			sp.setSiteName(getString(R.string.app_name));
			sp.setSiteUrl("http://intl.example");

			sp.show(this);
			break;
		}
	}

	/**
	 * Set by copyAssetToSdcard and kept between shares, so a later share can reuse the copied
	 * file.
	 */
	private File logoFile;

	/**
	 * 拷贝assets中的logo图片到SD卡
	 */
	private void copyAssetToSdcard(String fileName) {
		try {
			if (AppUtils.isSdCardMounted()) {
				// The copy is placed at the root of external storage under the asset's own file
				// name.
				logoFile = new File(Environment
						.getExternalStorageDirectory() + File.separator + fileName);
				// A non-empty file left by an earlier copy is reused, not overwritten.
				if (logoFile.exists() && logoFile.length() > 0) {
					return;
				}
				// try-with-resources closes both streams even when a read or write throws. Data is
				// copied in 1024-byte chunks until read returns -1.
				try (InputStream in = getAssets().open(fileName);
						FileOutputStream out = new FileOutputStream(logoFile)) {
					byte[] buffer = new byte[1024];
					while (true) {
						int read = in.read(buffer);
						if (read == -1) {
							break;
						}
						out.write(buffer, 0, read);

					}
				}

			}
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	private void uncollectWaybill(String trackNumber) {
		new UncollectTask(this, this, trackNumber).executeIfConnected(new Void[0]);
	}

	private void showRemarkDialog() {
		// 添加备注
		AlertDialogBuilder dialog = new AlertDialogBuilder(this);
		// The OK button hands this dialog to RemarkClickListener, which reads the typed text from
		// it. Cancel has no listener.
		dialog.init()
				.setTitle(getString(R.string.please_mark_info))
				.setMessage(getString(R.string.mark_info_hsitory))
				.setHint(getString(R.string.please_add_mark_info))
				.setPositiveButton(getString(R.string.ok),
						new RemarkClickListener(this, dialog))
				.setNegativeButton(getString(R.string.cancel), null).show();
	}

	/**
	 * Called by RemarkClickListener after the local record has been updated. It starts
	 * AddRemarkTask with the same number and remark.
	 */
	void addRemark(String trackNumber, String remark) {
		AddRemarkTask task = new AddRemarkTask(this, this, trackNumber, remark);
		task.executeIfConnected(new Void[0]);
	}

	private void saveCollect() {

		// No waybill data is passed here; the prepared data stays in the activity's result field.
		CollectTask task = new CollectTask(this, this);

		task.executeIfConnected(new Void[0]);
	}

}
