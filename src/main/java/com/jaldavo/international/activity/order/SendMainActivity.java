/*
 * Runs the send-parcel form. Sender and receiver come from ChooseAddressactivity, under request
 * codes 0 and 1, as a Parcelable "address". Seven goods fields share one InputWatcher.
 * updateSubmitState snapshots their trimmed text, checks the upper limits and sets canSubmit.
 * Submit copies the snapshot and both addresses into the shared AppState.currentOrder and opens
 * OrderStatusActivity. The freight query starts FreightTask, and the tools popup, once built by
 * showToolsPopup, sends its clicks to the same onClick. A previous AppState.currentOrder prefills
 * the weight, the sizes and the battery choice.
 */
package com.jaldavo.international.activity.order;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.jaldavo.international.AppState;
import com.jaldavo.international.R;
import com.jaldavo.international.activity.address.ChooseAddressactivity;
import com.jaldavo.international.activity.tools.StoDescriptionActivity;
import com.jaldavo.international.base.BaseActivity;
import com.jaldavo.international.bean.Address;
import com.jaldavo.international.bean.Order;
import com.jaldavo.international.ui.AlertDialogBuilder;
import com.jaldavo.international.ui.StoCommonView;
import com.jaldavo.international.util.ToastUtils;

/**
 * File description 寄件活动
 */

public class SendMainActivity extends BaseActivity {

	@ViewInject(R.id.tv_query)
	TextView queryText; // 运费计算
	@ViewInject(R.id.rg_hasbat)
	private RadioGroup batteryGroup; // 电池判断
	@ViewInject(R.id.rb_yes)
	RadioButton batteryYes;
	@ViewInject(R.id.rb_no)
	RadioButton batteryNo;

	/**
	 * Exists only after showToolsPopup has run, which is why dismissPopup and onBackPressed check
	 * it for null.
	 */
	PopupWindow popup;// 弹出窗口
	private StoCommonView flowView; // 寄件流程
	private StoCommonView contrabandView; // 违禁品
	private StoCommonView serviceView; // 国际服务
	private View bottomView;// popup 底部填充
	private FrameLayout senderFrame;// 添加发件人框架
	private FrameLayout receiverFrame;// 添加收件人框架
	private TextView addSenderText; // 添加发件人文本
	private TextView addReceiverText;// 添加收件人文本
	private TextView senderNameText;// 发件人姓名
	private TextView senderAddressText;// 发件人地址
	private TextView receiverNameText; // 收件人姓名
	private TextView receiverAddressText; // 收件人地址
	private EditText weightEdit;// 重量
	private EditText lengthEdit;// 长
	private EditText widthEdit;// 宽
	private EditText heightEdit;// 高
	private EditText countEdit; // 件数
	private EditText descriptionEdit;// 描述
	private EditText valueEdit;// 价值
	private RelativeLayout senderLayout;
	private RelativeLayout receiverLayout;
	private Button submitButton; // 提交按钮

	private Address senderAddress; // 发件人地址对象
	private Address receiverAddress; // 收件人地址对象
	/**
	 * Set to true only when the chooser returns an address. Together with the goods fields, these
	 * flags decide canSubmit.
	 */
	private boolean senderSet = false; // 发件人信息是否填写
	private boolean receiverSet = false; // 收件人信息是否填写
	/**
	 * Recomputed by updateSubmitState. While it is false, the submit button does nothing.
	 */
	private boolean canSubmit = false;// 能够提交订单
	/**
	 * These strings hold the trimmed text from the last updateSubmitState call, not the live
	 * EditText contents. Submit and the freight query both read these snapshots.
	 */
	private String weight;// 货物重量
	private String value; // 货物价值
	private String length;// 货物长度
	private String width;// 货物宽度
	private String height; // 货物高度
	private String description; // 货物描述
	private String count; // 件数
	/**
	 * "0" means no battery and "1" means battery; setBattery and the order's hasbat field use the
	 * same codes.
	 */
	String battery = "0"; // 是否有电池

	private void initViews() {
		submitButton = (Button) findViewById(R.id.btn_submit);
		senderFrame = (FrameLayout) findViewById(R.id.frame_sender);
		receiverFrame = (FrameLayout) findViewById(R.id.frame_receiver);
		weightEdit = (EditText) findViewById(R.id.et_weight);
		lengthEdit = (EditText) findViewById(R.id.et_length);
		widthEdit = (EditText) findViewById(R.id.et_width);
		heightEdit = (EditText) findViewById(R.id.et_height);
		countEdit = (EditText) findViewById(R.id.et_count);
		descriptionEdit = (EditText) findViewById(R.id.et_des);
		valueEdit = (EditText) findViewById(R.id.et_value);
		addSenderText = (TextView) findViewById(R.id.tv_add_sender);
		addReceiverText = (TextView) findViewById(R.id.tv_add_receiver);
		senderLayout = (RelativeLayout) findViewById(R.id.rl_sender);
		receiverLayout = (RelativeLayout) findViewById(R.id.rl_receiver);
		senderNameText = (TextView) findViewById(R.id.tv_send_name);
		senderAddressText = (TextView) findViewById(R.id.tv_send_address);
		receiverNameText = (TextView) findViewById(R.id.tv_receiver_name);
		receiverAddressText = (TextView) findViewById(R.id.tv_receiver_address);

	}

	@Override
	public int getLayoutId() {
		return R.layout.act_send_main;
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		initViews();
		setTitleText(getResources().getString(R.string.send_title));
		setRightIcon(R.drawable.tool_icon, new PopupToggleListener(this));
		initBackButton();

		// Only weight, the three sizes and battery are restored. The other fields and both
		// addresses start empty.
		if (AppState.currentOrder != null) {

			weightEdit.setText(AppState.currentOrder.weight);
			lengthEdit.setText(AppState.currentOrder.length);
			widthEdit.setText(AppState.currentOrder.width);
			heightEdit.setText(AppState.currentOrder.height);
			// setBattery parses this value as an int. A value of 1 also shows the battery notice
			// again.
			setBattery(AppState.currentOrder.hasbat);
		}
	}

	@Override
	public void initView() {
		senderFrame.setOnClickListener(this);
		receiverFrame.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		queryText.setOnClickListener(this);
		// One shared watcher listens to all seven goods fields.
		weightEdit.addTextChangedListener(watcher);
		lengthEdit.addTextChangedListener(watcher);
		widthEdit.addTextChangedListener(watcher);
		heightEdit.addTextChangedListener(watcher);
		countEdit.addTextChangedListener(watcher);
		descriptionEdit.addTextChangedListener(watcher);
		valueEdit.addTextChangedListener(watcher);

		batteryGroup.setOnCheckedChangeListener(new BatteryCheckListener(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A null data Intent changes nothing. The result code itself is not checked.
		if (data != null) {
			switch (requestCode) {
			// Request code 0 is the sender chooser started from frame_sender, and 1 is the
			// receiver chooser.
			case 0:
				senderLayout.setVisibility(View.VISIBLE);
				addSenderText.setVisibility(View.GONE);
				senderAddress = data.getParcelableExtra("address");
				// 填充发件人信息
				senderNameText.setText(senderAddress.name + "    "
						+ senderAddress.mobi);
				// The sender line shows province, city, destName and addr, while the receiver line
				// below shows country, city and addr.
				senderAddressText.setText(getString(R.string.address_one) + "："
						+ senderAddress.provinceName + "  "
						+ senderAddress.cityName + "  " + senderAddress.destName
						+ "  " + senderAddress.addr);
				senderSet = true;
				// Run here because picking an address can complete the form without any text
				// changing.
				updateSubmitState();
				break;
			case 1:
				receiverLayout.setVisibility(View.VISIBLE);
				addReceiverText.setVisibility(View.GONE);
				receiverAddress = data.getParcelableExtra("address");
				// 填充收件人信息
				receiverNameText.setText(receiverAddress.name + "    "
						+ receiverAddress.mobi);
				receiverAddressText.setText(getString(R.string.address_one)
						+ "：" + receiverAddress.countryName + "  "
						+ receiverAddress.cityName + "  " + receiverAddress.addr);
				receiverSet = true;
				updateSubmitState();
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onBackPressed() {
		// Back first closes a showing popup, and only a later press leaves the screen.
		if (popup != null && popup.isShowing()) {
			dismissPopup();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_submit:// 提交
			// All values copied below come from the last snapshot and the two chosen addresses.
			if (canSubmit) {

				// The shared order is reused if it exists, so fields not set below keep their
				// earlier values.
				if (AppState.currentOrder == null) {
					AppState.currentOrder = new Order();
				}

				AppState.currentOrder.sesn = AppState.sessionId;
				AppState.currentOrder.did = "1";// 起始国id
				AppState.currentOrder.dname = "示例快递上海仓";// 起始国名称
				AppState.currentOrder.cid = receiverAddress.countryId;// 目的国id
				AppState.currentOrder.snum = "";// 运单号
				AppState.currentOrder.weight = weight;// 重量
				AppState.currentOrder.length = length;// 长
				AppState.currentOrder.width = width;// 宽
				AppState.currentOrder.height = height;// 高
				AppState.currentOrder.hasbat = battery;// 0,无；1,有
				AppState.currentOrder.worth = value;// 物品总价值
				// 寄件人
				AppState.currentOrder.sid = senderAddress.id + "";// 发件人id
				AppState.currentOrder.sname = senderAddress.name;// 联系人
				AppState.currentOrder.smobi = senderAddress.mobi;// 电话号码
				AppState.currentOrder.szcod = senderAddress.zcod;// 邮编
				AppState.currentOrder.saddr = senderAddress.addr;// 地址
				AppState.currentOrder.scityname = senderAddress.cityName;//城市名称
				// An empty sender country falls back to a fixed default. The receiver country is
				// copied as it is.
				AppState.currentOrder.sconname =  TextUtils.isEmpty(senderAddress.countryName)?"中国":senderAddress.countryName;//国名
				// 收件人
				AppState.currentOrder.rid = receiverAddress.id + "";// 收件人id
				AppState.currentOrder.rname = receiverAddress.name;
				AppState.currentOrder.rmobi = receiverAddress.mobi;
				AppState.currentOrder.rzcod = receiverAddress.zcod;
				AppState.currentOrder.raddr = receiverAddress.addr;
				AppState.currentOrder.rcityname = receiverAddress.cityName;//城市名称
				AppState.currentOrder.rconname = receiverAddress.countryName;//国名
				
				// 其他
				AppState.currentOrder.way = "0";// 付款方式
				AppState.currentOrder.cnt = count;// 件数
				AppState.currentOrder.rmrk = description;

				// No extras are added; the order is left in AppState.currentOrder.
				Intent intent = new Intent(SendMainActivity.this,
						OrderStatusActivity.class);

				startActivity(intent);
			}

			break;
		case R.id.frame_sender:// 添加发件人
			Intent senderChooseIntent = new Intent(this,
					ChooseAddressactivity.class);
			// category 0 with request code 0 marks the sender, and category 1 with code 1 marks
			// the receiver; onActivityResult tells them apart by the request code.
			senderChooseIntent.putExtra("category", 0);
			senderChooseIntent.putExtra("title", false);
			startActivityForResult(senderChooseIntent, 0);
			break;
		case R.id.frame_receiver:// 添加收件人
			Intent receiverChooseIntent = new Intent(this,
					ChooseAddressactivity.class);
			receiverChooseIntent.putExtra("category", 1);
			receiverChooseIntent.putExtra("title", false);
			startActivityForResult(receiverChooseIntent, 1);
			break;
		case R.id.tv_query:// 查询运费

			// A quote needs a chosen receiver plus weight and the three sizes, taken from the last
			// snapshot. Count, value and description are not needed here.
			if (receiverAddress == null || TextUtils.isEmpty(weight)
					|| TextUtils.isEmpty(length) || TextUtils.isEmpty(width)
					|| TextUtils.isEmpty(height)) {
				ToastUtils.showToast(getContext(),
						getString(R.string.please_fill_all));
				return;
			}

			requestQuote(receiverAddress.countryId, battery, weight, length,
					width, height);

			break;
		// scv_flow, scv_contraband, scv_service and view_bottom are views inside the popup, and
		// showToolsPopup wires them to this handler.
		case R.id.scv_flow:
			Intent flowIntent = new Intent(this, StoDescriptionActivity.class);
			flowIntent.putExtra("description", "寄件流程");
			startActivity(flowIntent);
			break;
		case R.id.scv_contraband:
			Intent contrabandIntent = new Intent(this,
					StoDescriptionActivity.class);
			contrabandIntent.putExtra("description", "违禁品");
			startActivity(contrabandIntent);
			break;
		case R.id.scv_service:
			Intent serviceIntent = new Intent(this, StoDescriptionActivity.class);
			serviceIntent.putExtra("description", "国际服务");
			startActivity(serviceIntent);
			break;
		case R.id.view_bottom:
			dismissPopup();
			break;
		}

	}

	/**
	 * 更新提交状态
	 */
	final void updateSubmitState() {

		// Each field is trimmed, so text made only of spaces counts as empty.
		weight = weightEdit.getText().toString().trim();
		length = lengthEdit.getText().toString().trim();
		width = widthEdit.getText().toString().trim();
		height = heightEdit.getText().toString().trim();
		count = countEdit.getText().toString().trim();
		description = descriptionEdit.getText().toString().trim();
		value = valueEdit.getText().toString().trim();

		// The limits are 2000 for weight, 60 for each size and 10000 for value. Count and
		// description have no limit.
		if (!TextUtils.isEmpty(weight)) {// 货物重量<2000
			checkMaxValue(weight, weightEdit, 2000);
		}

		if (!TextUtils.isEmpty(length)) {// 货物长度<60
			checkMaxValue(length, lengthEdit, 60);
		}

		if (!TextUtils.isEmpty(width)) {// 货物宽度<60
			checkMaxValue(width, widthEdit, 60);
		}

		if (!TextUtils.isEmpty(height)) {// 货物高度<60
			checkMaxValue(height, heightEdit, 60);
		}

		if (!TextUtils.isEmpty(value)) {// 货物价值<10000
			checkMaxValue(value, valueEdit, 10000);
		}

		// Every goods field must be non-empty and both addresses chosen. A value over its limit
		// still counts here, because checkMaxValue only raises a dialog.
		if (!TextUtils.isEmpty(weight) && !TextUtils.isEmpty(length)
				&& !TextUtils.isEmpty(width) && !TextUtils.isEmpty(height)
				&& !TextUtils.isEmpty(count) && !TextUtils.isEmpty(description)
				&& !TextUtils.isEmpty(value) && receiverSet && senderSet) {
			canSubmit = true;
		} else {
			canSubmit = false;
		}
		// The button background reflects canSubmit, so the user can see when submit will act.
		submitButton.setBackgroundResource(canSubmit ? R.drawable.button_bg_yes
				: R.drawable.button_bg_no);
	}

	/**
	 * 货品数值最大值判断
	 * 
	 * @param value
	 *            数值
	 * @param editText
	 *            输入栏
	 * @param maxValue
	 *            最大值
	 */
	private void checkMaxValue(final String value, final EditText editText,
			final int maxValue) {
		if (!TextUtils.isEmpty(value)) {
			// 重量, 价值可带小数; 前补0, 只输入小数点时按0算
			if (Double.parseDouble("0" + value) > maxValue) {
				AlertDialogBuilder dialog = new AlertDialogBuilder(getContext())
						.init();
				// Not cancelable, so only its OK button closes it; FillNumberListener receives the
				// field and its limit.
				dialog.setCancelable(false);
				dialog.setTitle(getString(R.string.hint))
						.setMessage(getString(R.string.hint_goods_info))
						.setPositiveButton(getString(R.string.ok),
								new FillNumberListener(this, editText, maxValue))
						.show();
			}
		}
	}

	/**
	 * 运费报价
	 * 
	 * @param toCountryId
	 *            收货国家ID
	 * @param hasBattery
	 *            是否带电
	 * @param weight
	 *            重量
	 * @param length
	 *            长度
	 * @param width
	 *            宽度
	 * @param height
	 *            高度
	 */
	private void requestQuote(String toCountryId, String hasBattery,
			String weight, String length, String width, String height) {
		// The task gets the receiver's country id, the battery code and the four snapshot
		// measures.
		FreightTask task = new FreightTask(this, this, toCountryId, hasBattery,
				weight, length, width, height);

		task.executeIfConnected(new Void[0]);
	}

	/**
	 * 选中是否有电池
	 * 
	 * @param flag
	 */
	final void setBattery(String flag) {
		// Stored before parsing, so the field holds the flag even when the switch below matches no
		// case.
		this.battery = flag;
		// Only 0 and 1 change the radio buttons and colours. Other numbers leave them unchanged,
		// and a non-numeric flag makes parseInt throw NumberFormatException.
		switch (Integer.parseInt(flag)) {
		case 0:
			batteryNo.setChecked(true);
			batteryNo.setTextColor(getContext().getResources().getColor(
					R.color.tv_sto));
			batteryYes.setTextColor(getContext().getResources().getColor(
					R.color.tv_gray));
			break;

		case 1:
			batteryYes.setChecked(true);
			batteryYes.setTextColor(getContext().getResources().getColor(
					R.color.tv_sto));
			batteryNo.setTextColor(getContext().getResources().getColor(
					R.color.tv_gray));
			// 弹出电池提示
			AlertDialogBuilder dialog = new AlertDialogBuilder(getContext())
					.init();
			dialog.setCancelable(false);
			dialog.setTitle(getString(R.string.hint))
					.setMessage(getString(R.string.hint_battery))
					.setPositiveButton(getString(R.string.ok), new SelectDefaultListener(this))
					.show();
			break;

		}

	}

	@Override
	protected void onPause() {
		super.onPause();
		// Dismisses the popup so it does not stay open once the screen pauses.
		dismissPopup();
	}

	@SuppressLint("InflateParams")
	final void showToolsPopup() {
		// With a null parent, root layout params from the XML are not applied, and the window
		// below is sized to match the parent instead.
		View popupView = LayoutInflater.from(this).inflate(
				R.layout.tools_popup, null);
		flowView = (StoCommonView) popupView.findViewById(R.id.scv_flow);
		contrabandView = (StoCommonView) popupView
				.findViewById(R.id.scv_contraband);
		serviceView = (StoCommonView) popupView.findViewById(R.id.scv_service);
		bottomView = popupView.findViewById(R.id.view_bottom);
		flowView.setOnClickListener(this);
		contrabandView.setOnClickListener(this);
		serviceView.setOnClickListener(this);
		bottomView.setOnClickListener(this);
		// 实例化popup
		popup = new PopupWindow(popupView, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
	}

	private void dismissPopup() {
		if (popup != null) {
			popup.dismiss();
		}
	}

	/**
	 * Created when the activity is constructed, so it already exists when initView adds it to the
	 * fields.
	 */
	TextWatcher watcher = new InputWatcher(this);

}
