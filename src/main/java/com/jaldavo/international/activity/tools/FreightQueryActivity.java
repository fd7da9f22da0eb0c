/*
 * Collects the sender and receiver regions, a weight, three dimensions and a battery flag. It then
 * either asks the server for a freight price or hands the values to the send screen.
 * FreightInputWatcher keeps the measurement strings and canQuery current as the user types, and
 * BatteryCheckListener keeps hasBat current. Region choices come back from ChoosePCPActivity
 * through onActivityResult. AppState.currentOrder prefills this screen and is filled again before
 * SendMainActivity starts.
 */
package com.jaldavo.international.activity.tools;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.jaldavo.international.R;
import com.jaldavo.international.activity.address.ChoosePCPActivity;
import com.jaldavo.international.activity.order.SendMainActivity;
import com.jaldavo.international.AppState;
import com.jaldavo.international.base.BaseActivity;
import com.jaldavo.international.bean.City;
import com.jaldavo.international.bean.Country;
import com.jaldavo.international.bean.Dist;
import com.jaldavo.international.bean.Order;
import com.jaldavo.international.bean.Province;
import com.jaldavo.international.ui.AlertDialogBuilder;
import com.jaldavo.international.util.DialogUtils;

public class FreightQueryActivity extends BaseActivity {

	Button queryButton;
	private Button contactButton;
	private Button sendButton;

	TextView sendCityView;
	TextView receiveCityView;
	EditText weightInput;
	EditText lengthInput;
	EditText widthInput;
	EditText heightInput;

	/**
	 * Trimmed copies of the four inputs, refreshed by FreightInputWatcher on every edit and passed
	 * unchanged to the query task or the shared order.
	 */
	String weight;
	String length;
	String width;
	String height;

	@ViewInject(R.id.rg_hasbat)
	private RadioGroup hasBatGroup;
	@ViewInject(R.id.rb_yes)
	RadioButton yesRadio;
	@ViewInject(R.id.rb_no)
	RadioButton noRadio;

	@ViewInject(R.id.tv_sh_price)
	TextView freightPriceView;

	/**
	 * country is set only by the receiver pick, and province and district only by the sender pick;
	 * city is shared, so it holds whichever region was picked last.
	 */
	private Country country;
	private Province province;
	private City city;
	private Dist district;
	/**
	 * Battery flag in the form the freight API receives: "1" after yes, "0" initially and after no
	 * or the reset.
	 */
	String hasBat = "0";
	/**
	 * True only while all four measurements and both region texts are non-empty.
	 */
	boolean canQuery = false;
	TextWatcher inputWatcher = new FreightInputWatcher(this);

	/**
	 * str may carry decimals. Above the limit, a dialog that cannot be cancelled offers to replace
	 * the input with the limit.
	 */
	final void checkInputLimit(String str, final EditText editText, int limit) {
		if (!TextUtils.isEmpty(str)) {
			// Prefixing "0" lets a leading point parse, so ".5" becomes 0.5. "2500" parses to
			// 2500.0, which exceeds the weight limit of 2000 and shows the dialog; its OK writes
			// "2000", which passes the next check.
			double input = Double.parseDouble("0" + str);
			if (input > limit) {
				AlertDialogBuilder dialogBuilder = new AlertDialogBuilder(getContext()).init();
				dialogBuilder.setCancelable(false);
				dialogBuilder.setTitle(getString(R.string.hint)).setMessage(getString(R.string.hint_goods_info)).setPositiveButton(getString(R.string.ok), new FillValueListener(this, editText, limit)).show();
			}
		}
	}

	private void queryFreight(String countryId, String hasBat, String weight, String length, String width, String height) {
		new FreightQueryTask(FreightQueryActivity.this, FreightQueryActivity.this, countryId, hasBat, weight, length, width, height).executeIfConnected(new Void[0]);
	}

	@Override
	public int getLayoutId() {
		return R.layout.act_freight;
	}

	@Override
	public void initData(Bundle bundle) {
		bindViews();
		initBackButton();
		setTitleText(getResources().getString(R.string.freight_title));
		// Prefills from an order already in progress; OrderStatusTask clears the order after a
		// successful submission.
		if (AppState.currentOrder != null) {
			weightInput.setText(AppState.currentOrder.weight);
			lengthInput.setText(AppState.currentOrder.length);
			widthInput.setText(AppState.currentOrder.width);
			heightInput.setText(AppState.currentOrder.height);
			// An hasbat value of "1" checks yes; any other value checks no.
			hasBatGroup.check("1".equals(AppState.currentOrder.hasbat) ? R.id.rb_yes : R.id.rb_no);
		}
	}

	private void bindViews() {
		queryButton = (Button) findViewById(R.id.btn_query);
		contactButton = (Button) findViewById(R.id.btn_contact);
		sendButton = (Button) findViewById(R.id.btn_send);
		sendCityView = (TextView) findViewById(R.id.tv_freight_send_city);
		receiveCityView = (TextView) findViewById(R.id.tv_freight_receive_city);
		weightInput = (EditText) findViewById(R.id.et_weight);
		lengthInput = (EditText) findViewById(R.id.et_length);
		widthInput = (EditText) findViewById(R.id.et_width);
		heightInput = (EditText) findViewById(R.id.et_height);
	}

	@Override
	public void initView() {
		contactButton.setOnClickListener(this);
		sendCityView.setOnClickListener(this);
		receiveCityView.setOnClickListener(this);
		sendButton.setOnClickListener(this);
		queryButton.setOnClickListener(this);
		sendCityView.addTextChangedListener(inputWatcher);
		receiveCityView.addTextChangedListener(inputWatcher);
		weightInput.addTextChangedListener(inputWatcher);
		lengthInput.addTextChangedListener(inputWatcher);
		widthInput.addTextChangedListener(inputWatcher);
		heightInput.addTextChangedListener(inputWatcher);
		hasBatGroup.setOnCheckedChangeListener(new BatteryCheckListener(this));
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// A result without an intent changes nothing.
		if (intent != null) {
			switch (requestCode) {
			// Request 0 is the sender pick, which returns a province, a city and a district for
			// display only.
			case 0:
				province = (Province) intent.getParcelableExtra("province");
				city = (City) intent.getParcelableExtra("city");
				district = (Dist) intent.getParcelableExtra("prefecture");
				sendCityView.setText(new StringBuilder(String.valueOf(province.name)).append("  ").append(city.name).append("  ").append(district.name).toString());
				break;
			// Request 1 is the receiver pick, which returns a country and a city; of these, only
			// country.id later reaches the freight query.
			case 1:
				country = (Country) intent.getParcelableExtra("country");
				city = (City) intent.getParcelableExtra("city");
				receiveCityView.setText(new StringBuilder(String.valueOf(country.name)).append("  ").append(city.name).toString());
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_freight_send_city:
			Intent intent = new Intent(this, ChoosePCPActivity.class);
			// Mode 0 and request code 0 both mark the sender pick, and mode 1 with request code 1
			// marks the receiver pick.
			intent.putExtra("mode", 0);
			startActivityForResult(intent, 0);
			break;
		case R.id.tv_freight_receive_city:
			Intent intent1 = new Intent(this, ChoosePCPActivity.class);
			intent1.putExtra("mode", 1);
			startActivityForResult(intent1, 1);
			break;
		case R.id.btn_query:
			// canQuery requires a non-empty receiver text, which the code here sets only after a
			// receiver pick has filled country.
			if (canQuery)
				queryFreight(country.id, hasBat, weight, length, width, height);
			break;
		case R.id.btn_contact:
			DialogUtils.showCallSheet(this, "000-00000000");
			break;
		case R.id.btn_send:
			// Copies the values into the shared order, creating the order if it is absent, then
			// replaces this screen with SendMainActivity.
			if (canQuery) {
				if (AppState.currentOrder == null)
					AppState.currentOrder = new Order();
				AppState.currentOrder.weight = weight;
				AppState.currentOrder.length = length;
				AppState.currentOrder.width = width;
				AppState.currentOrder.height = height;
				AppState.currentOrder.hasbat = hasBat;
				startActivity(new Intent(this, SendMainActivity.class));
				finish();
			}
			break;
		}

	}

}
