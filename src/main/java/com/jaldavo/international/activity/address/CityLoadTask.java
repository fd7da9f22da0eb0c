/*
 * Loads the cities of one country into the address picker activity. onPreExecute shows a loading
 * dialog, doInBackground asks the address API for the country code's cities, and onPostExecute
 * passes the result to showCities. showCities closes the dialog and, on success, rebuilds the
 * activity's shared first-letter index and city list, sets the level to CITY and refreshes the
 * existing adapter.
 */
package com.jaldavo.international.activity.address;

import android.content.Context;

import com.jaldavo.international.R;
import com.jaldavo.international.api.ApiFactory;
import com.jaldavo.international.bean.City;
import com.jaldavo.international.bean.CityResultBean;
import com.jaldavo.international.task.NetworkTask;
import com.jaldavo.international.util.DialogUtils;

import java.util.List;

class CityLoadTask extends NetworkTask {
	final ChoosePCPActivity activity;
    private final String countryCode;

	CityLoadTask(ChoosePCPActivity activity, Context context,
			String countryCode) {
		super(context);
		this.activity = activity;
		this.countryCode = countryCode;
	}

    protected CityResultBean fetchCities(Void... params) {
        return ApiFactory.getAddressApi().getCities(countryCode);
    }

    protected void showCities(CityResultBean result) {
    	DialogUtils.dismissLoading();
        // A null result, nonzero rc, missing data or zero count leaves the index, list and level
        // as they were; only the dialog is closed.
        if (null == result || result.rc != 0 ||
        		result.data == null ||
        		result.data.count == 0) {
            return;
        }
		activity.letterIndex.clear();
		activity.cities.clear();
        List<City> list = result.data. items;
        // Keeps only each letter's first position, so letters A, A, B map to A at 0 and B at 2.
        for(int k=0; k < list.size(); k++) {
        	if(!activity.letterIndex.containsKey(list.get(k).fletter)) {
        		activity.letterIndex.put(list.get(k).fletter, k);
        	}
        }
        activity.cities.addAll(list);
        activity.level = AddressLevel.CITY;
        // This refreshes rather than creates the adapter, so listAdapter must already be set, as
        // CountryLoadTask and ProvinceLoadTask do.
        activity.listAdapter.notifyDataSetChanged();
	}
    
    @Override
    protected Object doInBackground(Object... params) {
        return fetchCities((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        showCities((CityResultBean) result);
    }

    @Override
    protected void onPreExecute() {
        DialogUtils.showLoading(activity.getContext(), activity.getString(R.string.progress_load), true);
    }
}
