/*
 * Shows one order's sender, receiver, goods and status, and opens the tracking result screen when
 * the underlined waybill number is tapped. initData reads order_num and order_id from the
 * launching intent and starts OrderInfoTask with this activity, which can read those
 * package-private fields. showOrder fills the @ViewInject text views from an Order.
 */
package com.jaldavo.international.activity.order;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.jaldavo.international.R;
import com.jaldavo.international.base.BaseActivity;
import com.jaldavo.international.bean.Order;

public class OrderInfoActivity extends BaseActivity {
	@ViewInject(R.id.tv_send_name)
	private TextView sendNameView;
	@ViewInject(R.id.tv_send_addr)
	private TextView sendAddrView;
	@ViewInject(R.id.tv_receiver_name)
	private TextView receiverNameView;
	@ViewInject(R.id.tv_receiver_addr)
	private TextView receiverAddrView;
	@ViewInject(R.id.tv_weight)
	private TextView weightView;
	@ViewInject(R.id.tv_value)
	private TextView valueView;
	@ViewInject(R.id.tv_count)
	private TextView countView;
	@ViewInject(R.id.tv_des)
	private TextView descView;
	@ViewInject(R.id.tv_no)
	private TextView noView;
	@ViewInject(R.id.tv_num)
	private TextView numView;
	@ViewInject(R.id.tv_status)
	private TextView statusView;
	@ViewInject(R.id.tv_time)
	private TextView timeView;

	String orderNum;
	String orderId;
	Order order;

	@Override
	public int getLayoutId() {
		return R.layout.act_order_info;
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		initBackButton();
		setTitleText(getResources().getString(R.string.order_deTitle));
		orderNum = getIntent().getStringExtra("order_num");
		orderId = getIntent().getStringExtra("order_id");
		loadOrder();
	}

	/**
	 * 加载订单信息
	 */
	private void loadOrder() {
		new OrderInfoTask(this, this).executeIfConnected(new Void[0]);
	}

	/**
	 * Sender and receiver lines join name and mobile with three spaces, so name A and mobile 123
	 * show as "A   123".
	 */
	protected void showOrder(Order order){
		// 发件人信息
		sendNameView.setText(order.sname + "   " + order.smobi);
		sendAddrView.setText(order.saddr);
		// 收件人信息
		receiverNameView.setText(order.rname + "   " + order.rmobi);
		receiverAddrView.setText(order.raddr);
		// 物品信息
		weightView.setText(order.weight);
		valueView.setText(order.worth);
		countView.setText(order.cnt);
		descView.setText(order.rmrk);//备注
		// 订单信息
		noView.setText(order.orderNo);
		// setFlags replaces the paint's flags with the underline flag alone, marking the number as
		// tappable.
		numView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		numView.setText(order.snum);
		statusView.setText(order.toCustomerDesc);
		timeView.setText(order.tm);
	}

	@Override
	public void initView() {
		numView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_num:
			// Navigates only when order is set and has a non-empty waybill number, which is passed
			// under the extra "code".
			if (order != null && !TextUtils.isEmpty(order.snum)) {
				Intent intent = new Intent(this, QueryResultActivity.class);
				intent.putExtra("code", order.snum);
				startActivity(intent);
			}
			break;
		}
	}
}
