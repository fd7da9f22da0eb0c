/*
 * Shows the user's orders under three tabs (in hand, finished and cancelled), which map to status
 * codes 0, 5 and 6. loadOrders starts OrderListTask with this activity. showOrders takes its
 * result, fills the per-status cache and the displayed list, adds the tab header once, and creates
 * or refreshes the adapter. Tab clicks switch status and show cached orders, loading only when
 * that status's cache is empty. Each onResume reloads the current tab with a replacing refresh.
 */
package com.jaldavo.international.activity.order;

import android.annotation.SuppressLint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.jaldavo.international.R;
import com.jaldavo.international.base.BaseActivity;
import com.jaldavo.international.bean.Order;
import com.jaldavo.international.bean.OrderListBean;
import com.jaldavo.international.ui.pullrefreshview.PullToRefreshListView;
import com.jaldavo.international.util.TimeUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderListActivity extends BaseActivity {
	@ViewInject(R.id.ptrlv)
	private PullToRefreshListView listView;
	/**
	 * The selected tab's status; it must be 0, 5 or 6, the only keys seeded in ordersByStatus.
	 */
	int status = 0;
	Map<Integer, List<Order>> ordersByStatus;
	/**
	 * Rows handed to the adapter, copied from the current status's cache or appended alongside it.
	 */
	List<Order> displayedOrders = new ArrayList<Order>();
	private OrderListAdapter orderAdapter;
	private TextView leftTab,rightTab,centerTab;
	
	@Override
	public int getLayoutId() {
		return R.layout.act_order_list;
	}

	@SuppressLint("UseSparseArrays")
	@Override
	public void initData(Bundle savedInstanceState) {
		setTitleText(getString(R.string.my_order_title));
		initBackButton();
		
		// Seeds one empty list per tab status, so get returns a list for 0, 5 and 6.
		if (ordersByStatus == null) {
			ordersByStatus = new HashMap<Integer, List<Order>>();
			ordersByStatus.put(0, new ArrayList<Order>());
			ordersByStatus.put(5, new ArrayList<Order>());
			ordersByStatus.put(6, new ArrayList<Order>());
		}
		listView.getRefreshableView().setSelector(new ColorDrawable(0));
		listView.setLastUpdatedLabel(TimeUtil.getCurrentTime());
		listView.setPullRefreshEnabled(true);
		listView.setPullLoadEnabled(false);
		listView.setScrollLoadEnabled(false);
		loadOrders(status, true);
	}
	
	void loadOrders(int status, boolean isAutoRefresh) {
		new OrderListTask(this, this, status,isAutoRefresh).executeIfConnected(new Void[0]);
	}
	
	private void addTabHeader() {
		// An existing header means the tabs are already built, so repeat calls from showOrders
		// return early.
		if (listView.getRefreshableView().getHeaderViewsCount() != 0) {
			return;
		}
		View headerView = View.inflate(this, R.layout.select_top_three_tab, null);
		leftTab = (TextView) headerView.findViewById(R.id.tvLeft);
		centerTab = (TextView) headerView.findViewById(R.id.tvCenter);
		rightTab = (TextView) headerView.findViewById(R.id.tvRight);
		leftTab.setText(getString(R.string.in_hand));
		centerTab.setText(getString(R.string.haved_finish));
		rightTab.setText(getString(R.string.haved_cancel));
		leftTab.setOnClickListener(this);
		centerTab.setOnClickListener(this);
		rightTab.setOnClickListener(this);
		listView.getRefreshableView().addHeaderView(headerView);
	}

	private void showTabOrders() {
		// An empty cache triggers a replacing load: the first switch to status 5 fetches, and
		// later switches show the cached copy.
		if (ordersByStatus.get(status).size() > 0) {
			displayedOrders.clear();
			displayedOrders.addAll(ordersByStatus.get(status));
			orderAdapter.notifyDataSetChanged();
		} else {
			loadOrders(status, true);
		}
	}

	/**
	 * With isAutoRefresh true, the current status's cache and display are cleared before adding,
	 * so a reload replaces them; false appends. Results are filed under whatever status is
	 * selected when this runs.
	 */
	protected void showOrders(OrderListBean result,boolean isAutoRefresh) {
		if (isAutoRefresh) {
			displayedOrders.clear();
			ordersByStatus.get(status).clear();
		}
		// A null, failed or item-less result adds nothing but still falls through to finish the
		// refresh UI.
		if (null != result && result.rc == 0 && result.data != null
				&& result.data.items != null) {
			ordersByStatus.get(status).addAll(result.data.items);
			displayedOrders.addAll(result.data.items);
		}
		addTabHeader();
		// The first result creates the adapter; later ones only notify it.
		if (orderAdapter == null) {
			orderAdapter = new OrderListAdapter(this);
			listView.getRefreshableView().setAdapter(orderAdapter);
		} else {
			orderAdapter.notifyDataSetChanged();
		}
		// Both completion calls stop whichever refresh animation is running.
		listView.onPullDownRefreshComplete();
		listView.onPullUpRefreshComplete();
	}

	@Override
	public void initView() {
		listView.setOnRefreshListener(new OrderListRefreshListener(this));
	}

	private void resetTabs() {
		// Clears all three tabs' selected look before onClick highlights one; the tab fields exist
		// only after addTabHeader has run.
		rightTab.setBackgroundDrawable(null);
		leftTab.setBackgroundDrawable(null);
		centerTab.setBackgroundDrawable(null);
		rightTab.setTextColor(getResources().getColor(R.color.tv_bl));
		leftTab.setTextColor(getResources().getColor(R.color.tv_bl));
		centerTab.setTextColor(getResources().getColor(R.color.tv_bl));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tvLeft:
			resetTabs();
			leftTab.setBackgroundResource(R.drawable.sto_radius_left);
			leftTab.setTextColor(getResources().getColor(R.color.tv_white));
			// Each tab sets status before calling showTabOrders, which reads it.
			status = 0;
			showTabOrders();
			break;
		case R.id.tvCenter:
			resetTabs();
			centerTab.setBackgroundResource(R.drawable.sto_radius_no);
			centerTab.setTextColor(getResources().getColor(R.color.tv_white));
			status = 5;
			showTabOrders();
			break;
		case R.id.tvRight:
			resetTabs();
			rightTab.setBackgroundResource(R.drawable.sto_radius_right);
			rightTab.setTextColor(getResources().getColor(R.color.tv_white));
			status = 6;
			showTabOrders();
			break;
		}
	}

	@Override
	protected void onResume() {
		// Reloads every time the screen comes back to the front, replacing the current tab's
		// cache.
		loadOrders(status, true);
		super.onResume();
	}
	
}
