/*
 * Submits the order in AppState.currentOrder when the screen opens and shows the outcome: either a
 * success layout or a failure layout with retry and contact-service actions. createOrder runs
 * OrderStatusTask. The package-private fields orderNum, orderId and needsCreate, and the views,
 * are reachable by that task, DeliveryPlaceTask and MarginAnimationListener, which all receive
 * this activity. onClick branches on orderNum: while it is empty, the buttons retry or call
 * service; once it is set, they finish or open the order details.
 */
package com.jaldavo.international.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.jaldavo.international.AppState;
import com.jaldavo.international.R;
import com.jaldavo.international.base.BaseActivity;
import com.jaldavo.international.bean.Order;
import com.jaldavo.international.util.DialogUtils;
import com.jaldavo.international.util.ToastUtils;

public class OrderStatusActivity extends BaseActivity {
	String orderNum,orderId;
	boolean needsCreate = true;
	@ViewInject(R.id.rl_payInfo)
	RelativeLayout payInfoLayout;
	private Animation slideAnim;
	@ViewInject(R.id.tv_order_num)
	TextView orderNumView;
	@ViewInject(R.id.iv_success)
	ImageView successIcon;
	@ViewInject(R.id.tv_continue)
	TextView continueView;
	@ViewInject(R.id.tv_check)
	TextView checkView;
	@ViewInject(R.id.ll_success)
	LinearLayout successLayout;
	@ViewInject(R.id.ll_faild)
	LinearLayout failLayout;
	@ViewInject(R.id.ll_service)
	private LinearLayout serviceLayout;
	@ViewInject(R.id.tv_addr)
	TextView addrView;
	@ViewInject(R.id.tv_mobi)
	TextView mobiView;
	@ViewInject(R.id.tv_receiver_name)
	TextView receiverNameView;
	@ViewInject(R.id.tv_time)
	TextView timeView;
	@ViewInject(R.id.tv_num)
	private TextView numView;
	
	private void createOrder(Order order) {
		new OrderStatusTask(this, this, order).executeIfConnected(new Void[0]);
	}
	
	/** 创建订单失败 */
	final void showFailure() {
		// Hides the success content, shows the failure layout and relabels the two buttons to
		// match the empty-orderNum branches of onClick.
		successLayout.setVisibility(View.INVISIBLE);
		failLayout.setVisibility(View.VISIBLE);
		continueView.setText(getString(R.string.again_order));
		checkView.setText(getString(R.string.contact_service));
		ToastUtils.showToast(this.getContext(),
				getString(R.string.create_error));
		successIcon.setBackgroundResource(R.drawable.order_failed);
	}
	
	final void loadDeliveryPlace(){
		new DeliveryPlaceTask(this, this).executeIfConnected(new Void[0]);
	}
	
	/** 执行动画*/
	final void playSlideAnimation(){
		// The 2000 ms set here overrides any duration in the slide_down_in resource;
		// MarginAnimationListener gets this activity.
		slideAnim = AnimationUtils.loadAnimation(this, R.anim.slide_down_in);
		slideAnim.setDuration(2000);
		slideAnim.setAnimationListener(new MarginAnimationListener(this));
		payInfoLayout.startAnimation(slideAnim);
	}
	
	@Override
	public int getLayoutId() {
		return R.layout.act_order_status;
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		setTitleText(getString(R.string.my_order_title));
		initBackButton();
		// Shows the same service number that the call sheets in onClick are given.
		numView.setText("021-00000000");
		// The order comes from the shared AppState.currentOrder, not from the intent.
		createOrder(AppState.currentOrder);
	}

	@Override
	public void initView() {
		continueView.setOnClickListener(this);
		checkView.setOnClickListener(this);
		serviceLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_continue:// 继续寄件或重新下单
			if (TextUtils.isEmpty(orderNum)) {
				// Retries with the same shared order after clearing needsCreate.
				needsCreate = false;
				createOrder(AppState.currentOrder);
			} else {
				finish();
			}
			break;
		case R.id.tv_check:// 查看订单或联系客服
			// Details need both orderNum and orderId; if either is missing, this falls back to the
			// service call sheet.
			if (TextUtils.isEmpty(orderNum) || TextUtils.isEmpty(orderId)) {
				DialogUtils.showCallSheet(this.getContext(),
						"021-00000000");
			} else {
				// 查看订单详情
				Intent infoIntent = new Intent(this,OrderInfoActivity.class);
				infoIntent.putExtra("order_num", orderNum);
				infoIntent.putExtra("order_id", orderId);
				startActivity(infoIntent);
			}
			break;
		case R.id.ll_service:
			DialogUtils.showCallSheet(this.getContext(),
					"021-00000000");
			break;
		}
	}
}
