/*
 * Lists the user's collected waybills with pull-down refresh and lets them be removed. initData
 * binds the views, creates the HistoryDao, enables only pull-down refresh and starts
 * CollectListTask. initView wires the clear button and a MyCollectRefreshListener. The tasks and
 * the listener receive this activity and can reach its package-private fields, such as orders and
 * adapter. cancelCollect works through the local DAO, while clearing all entries runs
 * ClearCollectTask.
 */
package com.jaldavo.international.activity.order;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.jaldavo.international.R;
import com.jaldavo.international.base.BaseActivity;
import com.jaldavo.international.bean.Order;
import com.jaldavo.international.bean.WaybillInfo;
import com.jaldavo.international.database.dao.HistoryDao;
import com.jaldavo.international.ui.pullrefreshview.PullToRefreshListView;
import com.jaldavo.international.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

public class MyCollectActivity extends BaseActivity{
	PullToRefreshListView listView;
	LinearLayout cancelLayout;
	CollectAdapter adapter;
	List<Order> orders = new ArrayList<Order>(); //数据
	boolean autoLoad = true;
	private HistoryDao collectDao;
	private WaybillInfo waybill;

	@Override
	public int getLayoutId() {
		return R.layout.act_my_collect;
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		bindViews();
		initBackButton();
		setTitleText(getResources().getString(R.string.my_collect));
		collectDao = new HistoryDao(this);
		listView.setPullLoadEnabled(false);
		listView.setPullRefreshEnabled(true);
		listView.setScrollLoadEnabled(false);
		listView.setLastUpdatedLabel(TimeUtil.getCurrentTime());
		// A ColorDrawable of 0 is fully transparent, so pressed rows show no highlight.
		listView.getRefreshableView().setSelector(new ColorDrawable(0));
		loadCollects(false);
	}

	@Override
	public void initView() {
		cancelLayout.setOnClickListener(this);
		listView.setOnRefreshListener(new MyCollectRefreshListener(this));
	}

	/**
	 * 取消收藏
	 */
	void cancelCollect(int position) {
		// Rows whose waybill number the DAO does not hold are ignored. For the others, is_collect
		// is set to 0 through a single WaybillInfo that is reused across calls.
		if (collectDao.exists(orders.get(position).snum)) {
			if (waybill == null)
				waybill = new WaybillInfo();
			waybill.track_num = orders.get(position).snum;
			waybill.is_collect = 0;
			collectDao.update(waybill);
		}
	}

	/**
	 * 清空收藏
	 */
	private void clearCollects() {
		new ClearCollectTask(this, this).executeIfConnected(new Void[0]);
	}

	/**
	 * 获取数据
	 */
	void loadCollects(boolean isAutoRefresh) {
		// Passes isAutoRefresh through to CollectListTask; initData starts with false.
		new CollectListTask(this, this, isAutoRefresh).executeIfConnected(new Void[0]);
	}

	private void bindViews(){
		listView = (PullToRefreshListView) findViewById(R.id.lv_collect);
		cancelLayout = (LinearLayout) findViewById(R.id.ll_cancel);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.ll_cancel://取消收藏
				clearCollects();
				break;
		}
	}
}
