/*
 * Picks a location step by step: mode 0 goes through province, city and district, and mode 1 goes
 * through country and city. The current step is held in level. PcpItemClickListener stores the
 * tapped item in the matching selected field and starts the load for the next step. At the last
 * step it returns the selection to the caller and finishes. The item lists and letterIndex are
 * read by position by the click and letter listeners, so they must match what the list shows.
 */
package com.jaldavo.international.activity.address;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.jaldavo.international.R;
import com.jaldavo.international.base.BaseActivity;
import com.jaldavo.international.bean.City;
import com.jaldavo.international.bean.Country;
import com.jaldavo.international.bean.Dist;
import com.jaldavo.international.bean.Province;
import com.jaldavo.international.ui.LetterView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ChoosePCPActivity extends BaseActivity {
    @ViewInject(R.id.lv)
    ListView listView;
    @ViewInject(R.id.ltv)
    private LetterView letterView;
    PcpAdapter listAdapter;
    Country selectedCountry;
    Province selectedProvince;
    City selectedCity;
    Dist selectedDist;
    /**
     * Read from the intent and also used as the result code, so the form receives 0 or 1.
     */
    int mode;
    /**
     * initData sets the level from mode before the first load.
     */
    AddressLevel level = AddressLevel.LOCAL_PROVINCE;

    List<Country> countries = new ArrayList<Country>();
    List<Province> provinces = new ArrayList<Province>();
    List<City> cities = new ArrayList<City>();
    List<Dist> dists = new ArrayList<Dist>();

    /**
     * Maps a letter from the letter bar to a list position. Letters missing from the map are
     * ignored.
     */
    HashMap<String, Integer> letterIndex = new HashMap<String, Integer>();

    final void loadCities(String countryId) {
        new CityLoadTask(this, this, countryId).executeIfConnected(new Void[0]);
    }
    private void loadCountries() {
        new CountryLoadTask(this,this).executeIfConnected(new Void[0]);
    }

    final void loadLocalCities(String provinceId) {
        new LocalCityLoadTask(this,this,provinceId).executeIfConnected(new Void[0]);
    }

    final void loadLocalDists(String cityId) {
        new LocalDistLoadTask(this,this,cityId).executeIfConnected(new Void[0]);
    }

    private void loadProvinces() {
        new ProvinceLoadTask(this,this).executeIfConnected(new Void[0]);
    }
    @Override
    public int getLayoutId() {
        return R.layout.act_choose_pcp;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        setTitleText(getString(R.string.input_loca));
        initBackButton();
        mode = getIntent().getIntExtra("mode", 0);
        System.out.println();
        // Modes other than 0 or 1 keep LOCAL_PROVINCE and start no load.
        if (mode == 0) {
            level = AddressLevel.LOCAL_PROVINCE;
            loadProvinces();
        }
        if (mode == 1) {
            level = AddressLevel.COUNTRY;
            loadCountries();
        }
    }

    @Override
    public void initView() {
        letterView.setOnChangeListener(new LetterChangeListener(this));
        listView.setOnItemClickListener(new PcpItemClickListener(this));
    }

    @Override
    public void onClick(View v) {
    }
}
