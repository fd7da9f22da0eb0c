/*
 * Runs the quick tracking-query screen. initData finds the views and creates the HistoryDao, and
 * initView attaches the click handlers. Each onResume reloads the autocomplete suggestions and the
 * history list from that store. A tap on search validates the typed number and passes it to
 * QueryResultActivity in the "code" extra. The scan controls open CaptureActivity, and delete-all
 * empties both the stored history and the in-memory list. onResume uses history without a null
 * check, so initData must already have created it.
 */
package com.jaldavo.international.activity.order;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaldavo.international.R;
import com.jaldavo.international.base.BaseActivity;
import com.jaldavo.international.bean.WaybillInfo;
import com.jaldavo.international.database.dao.HistoryDao;
import com.jaldavo.international.scan.CaptureActivity;
import com.jaldavo.international.util.ViewUtils;

import java.util.List;

/**
 * File description 快速查件页面
 */
public class QueryMainActivity extends BaseActivity {

	private RelativeLayout searchLayout;
	private ImageView scanIcon;
	private TextView scanText;
	private AutoCompleteTextView scanInput;
	private ListView historyList;
	/**
	 * Created in initData; onResume and the delete-all case both go through this one instance.
	 */
	HistoryDao history;
	/**
	 * Replaced by a fresh queryAll result on every resume, and cleared in place by delete-all.
	 */
	List<WaybillInfo> waybills;
	private BillHistoryAdapter adapter;
	LinearLayout deleteAllLayout;

	private void initViews() {
		searchLayout = (RelativeLayout) findViewById(R.id.rl_search);
		scanIcon = (ImageView) findViewById(R.id.iv_scan);
		scanText = (TextView) findViewById(R.id.tv_scan);
		scanInput = (AutoCompleteTextView) findViewById(R.id.at_scan);
		historyList = (ListView) findViewById(R.id.lv_history);
		deleteAllLayout = (LinearLayout) findViewById(R.id.ll_delete_all);
		// A transparent selector means a tapped history row shows no highlight.
		historyList.setSelector(new ColorDrawable(Color.TRANSPARENT));
	}

	@Override
	public int getLayoutId() {
		return R.layout.act_query_main;
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		initViews();
		setTitleText(getResources().getString(R.string.fast_good_query));
		initBackButton();
		history = new HistoryDao(this);
	}

	@Override
	public void initView() {
		scanText.setOnClickListener(this);
		scanIcon.setOnClickListener(this);
		searchLayout.setOnClickListener(this);
		deleteAllLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The scan icon and the scan text share one case, and both open CaptureActivity.
		case R.id.iv_scan:
		case R.id.tv_scan:
			startActivity(new Intent(this, CaptureActivity.class));
			break;
		case R.id.rl_search:
			String inputCode = scanInput.getText().toString().trim();
			// The query screen opens only if ViewUtils.checkTrackingNumber accepts the trimmed
			// input. QueryResultActivity reads the value back from the "code" extra.
			if (ViewUtils.checkTrackingNumber(this, inputCode)) {
				Intent intent = new Intent(this, QueryResultActivity.class);
				intent.putExtra("code", inputCode);
				startActivity(intent);
			}
			break;
		case R.id.ll_delete_all:
			// Before the first onResume, waybills is still null, so a tap then deletes nothing
			// from the store.
			if (history != null && waybills != null) {
				history.deleteAll();
				// Clears the in-memory list so it matches the emptied table without querying
				// again.
				waybills.clear();
			}
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Read again on each resume, so numbers stored since the last visit become suggestions. A
		// null array leaves any earlier suggestion adapter in place.
		String[] trackNums = history.getAllTrackNums();
		if (trackNums != null) {
			ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this,
					android.R.layout.simple_dropdown_item_1line, trackNums);
			scanInput.setAdapter(arrayAdapter);

		}
		waybills = history.queryAll();
		// The adapter is built and attached once and then reused. Later resumes only notify it
		// after waybills has been replaced.
		if (this.adapter == null) {
			this.adapter = new BillHistoryAdapter(this);
			historyList.setAdapter(adapter);
		}
		this.adapter.notifyDataSetChanged();
	}
}
