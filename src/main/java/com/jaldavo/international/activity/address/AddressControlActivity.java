/*
 * Form screen for adding or editing one address of a type read from the intent. Type 0 uses
 * province, city and district plus an email; type 1 uses country and city plus a zip code, and the
 * same mail field holds either value. An address passed in the intent switches the screen to edit
 * mode and prefills the fields. checkInput reads and trims all five inputs and sets the commit
 * button style. The location is picked in ChoosePCPActivity and comes back through
 * onActivityResult. Commit builds a new Address and runs AddAddressTask or ModifyAddressTask, and
 * each closes this screen on success.
 */
package com.jaldavo.international.activity.address;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.jaldavo.international.AppState;
import com.jaldavo.international.R;
import com.jaldavo.international.base.BaseActivity;
import com.jaldavo.international.bean.Address;
import com.jaldavo.international.bean.City;
import com.jaldavo.international.bean.Country;
import com.jaldavo.international.bean.Dist;
import com.jaldavo.international.bean.Province;
import com.jaldavo.international.ui.ToggleButton;

public class AddressControlActivity extends BaseActivity {
	@ViewInject(R.id.et_name) private EditText nameEdit;
	@ViewInject(R.id.et_phone) private EditText phoneEdit;
	@ViewInject(R.id.et_address) private EditText addressEdit;
	@ViewInject(R.id.tv_mail) private TextView mailLabel;
	@ViewInject(R.id.et_mail) private EditText mailEdit;
	@ViewInject(R.id.tv_location) private TextView locationView;
	@ViewInject(R.id.tv_default) private TextView defaultView;
	@ViewInject(R.id.tb) private ToggleButton toggleButton;
	@ViewInject(R.id.bt_commit) private Button commitButton;
	/**
	 * Read by the add and modify tasks when they send, so it must be set from the intent before
	 * any commit.
	 */
	int addressType;
	private Country selectedCountry;
	private Province selectedProvince;
	private City selectedCity;
	private Dist selectedDist;
	/**
	 * Non-null only in edit mode. It supplies the city and district ids that are kept when no new
	 * location is picked.
	 */
	private Address editingAddress;
	private String inputName;
	private String inputAddr;
	private String inputLocation;
	private String inputPhone;
	private String inputMail;
	/**
	 * Set only by checkInput. Commit calls checkInput first, so it never acts on an old value.
	 */
	private boolean formValid=false;
	/**
	 * Shared watcher for the five inputs, registered in initView.
	 */
	TextWatcher textWatcher = new AddressTextWatcher(this);

	private void modifyAddress(Address address) {
		new ModifyAddressTask(this, this, address).executeIfConnected(new Void[0]);
	}
	
	private void addAddress(Address address){
		new AddAddressTask(this, this, address).executeIfConnected(new Void[0]);
	}

	/**
	 * 编辑地址时填写表格信息
	 */
	private void fillForm() {
		nameEdit.setText(editingAddress.name);
		phoneEdit.setText(editingAddress.mobi);
		addressEdit.setText(editingAddress.addr);
		if(addressType==0){
			// Joining with spaces and then trimming drops the edge padding when the last part is
			// empty. For example, "A", "B" and an empty district give "A B".
			locationView.setText((editingAddress.provinceName + " " + editingAddress.cityName + " " + editingAddress.destName).trim());
			mailEdit.setText(editingAddress.email);
		}
		if(addressType==1){
			locationView.setText((editingAddress.countryName+" "+editingAddress.cityName).trim());
			mailEdit.setText(editingAddress.zcod);
		}
		toggleButton.setIsSwitch(editingAddress.def == 1);
		// A prefilled form starts with the ready button style without waiting for a check.
		commitButton.setBackgroundResource(R.drawable.button_bg_yes);
	}

	private void updateLocationText() {
		if(addressType==0){
			// Uses the selection returned by the picker: province, city and district for type 0,
			// country and city for type 1.
			locationView.setText(selectedProvince.name + " " + selectedCity.name + " " + selectedDist.name);
		}
		else if(addressType==1){
			locationView.setText(selectedCountry.name + " " + selectedCity.name);
		}
	}

	/**
	 * 检查表单信息是否完整
	 */
	final void checkInput() {
		inputName = nameEdit.getText().toString().trim();
		inputAddr = addressEdit.getText().toString().trim();
		inputMail = mailEdit.getText().toString().trim();
		// The location text counts as an input, so a form with no location is incomplete.
		inputLocation = locationView.getText().toString().trim();
		inputPhone = phoneEdit.getText().toString().trim();

		// All five trimmed fields must be non-empty, so a field holding only spaces counts as
		// empty.
		if (TextUtils.isEmpty(inputName) || TextUtils.isEmpty(inputAddr) || TextUtils.isEmpty(inputLocation)
				|| TextUtils.isEmpty(inputPhone)||TextUtils.isEmpty(inputMail)) {
			commitButton.setBackgroundResource(R.drawable.button_bg_no);
			formValid=false;
		} else {
			formValid=true;
			commitButton.setBackgroundResource(R.drawable.button_bg_yes);
		}
	}

	@Override
	public int getLayoutId() {
		return R.layout.act_add_address;
	}

	// 初始化数据信息
	@Override
	public void initData(Bundle savedInstanceState) {
		initBackButton(); 
		// Defaults to 0 when the extra is missing.
		addressType = getIntent().getIntExtra("addressType", 0);
		editingAddress = getIntent().getParcelableExtra("address");
		if (editingAddress == null) {
			setTitleText(getResources().getString(R.string.add_address));
		} else {
			setTitleText(getResources().getString(R.string.modify_address));
			// fillForm picks its fields by type, so it runs after addressType is read above.
			fillForm();
		}
		if(addressType==0){
			defaultView.setText(getResources().getString(R.string.set_address));
			mailLabel.setText(getResources().getString(R.string.are_email));
			mailEdit.setHint(getResources().getString(R.string.write_email));
		}
		if(addressType==1){
			defaultView.setText(getResources().getString(R.string.set_r_address));
			mailLabel.setText(getResources().getString(R.string.zip_code));
			mailEdit.setHint(getResources().getString(R.string.write_code));
		}
	}

	@Override
	public void initView() {
		nameEdit.addTextChangedListener(textWatcher);
		phoneEdit.addTextChangedListener(textWatcher);
		addressEdit.addTextChangedListener(textWatcher);
		locationView.addTextChangedListener(textWatcher);
		mailEdit.addTextChangedListener(textWatcher);
		commitButton.setOnClickListener(this);
		locationView.setOnClickListener(this);
	}

	/**
	 * 选择返回地址
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			// Request code 2 matches the picker started from the location field in onClick.
			// Leaving the picker without a choice gives null data, so the previous selection
			// stays.
			case 2:
				if (data != null) {
					// An extra the picker did not send comes back null: country only in type 1
					// results, and province and district only in type 0 results.
					selectedCountry = data.getParcelableExtra("country");
					selectedProvince = data.getParcelableExtra("province");
					selectedCity = data.getParcelableExtra("city");
					selectedDist = data.getParcelableExtra("prefecture");
					updateLocationText();
				}
				break;
			default:
				break;
		}
	}

	@SuppressLint("ShowToast")
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.tv_location:
				Intent intent = new Intent(this, ChoosePCPActivity.class);
				// The picker starts at provinces for mode 0 and at countries for mode 1.
				intent.putExtra("mode", addressType);
				startActivityForResult(intent, 2);
				break;
			case R.id.bt_commit:
				// Fields are read again here so the address is built from the current text.
				checkInput();
				if (formValid) {
					Address address = new Address();
					address.name = inputName;
					address.addr = inputAddr;
					address.mobi = inputPhone;
					// The switch maps to def 1 or 0, the same flag fillForm reads back.
					address.def = toggleButton.isSwitch() ? 1 : 0;
					address.sesn = AppState.sessionId;
					if(addressType==0){
						address.email=inputMail;
					}
					if(addressType==1){
						address.zcod=inputMail;
					}
					if (editingAddress == null) {
						// In add mode a missing selection sends empty ids. For type 1 no district
						// is ever picked, so did is always empty.
						address.cid = selectedCity == null ? "" : selectedCity.id;
						address.did = selectedDist == null ? "" : selectedDist.id;
						addAddress(address);
					}
					// 编辑调用编辑地址任务
					else {
						// In edit mode the stored ids are kept unless a new location was picked,
						// so an untouched location still points to the same city and district.
						address.cid = selectedCity == null ? editingAddress.cityId : selectedCity.id;
						address.did = selectedDist == null ? editingAddress.destId : selectedDist.id;
						address.id = editingAddress.id;
						modifyAddress(address);
					}
				}
				break;
			default:
				break;
		}
	}
}
