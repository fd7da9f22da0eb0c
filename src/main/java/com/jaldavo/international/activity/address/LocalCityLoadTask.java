/*
 * Loads the local cities of one province into the address picker activity. The loading dialog goes
 * up in onPreExecute, doInBackground fetches cities for the province code, and onPostExecute
 * routes the result to showLocalCities. showLocalCities closes the dialog and, on success,
 * rebuilds the first-letter index and refills the same cities list that CityLoadTask uses. It then
 * sets the level to LOCAL_CITY and refreshes the existing adapter.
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

class LocalCityLoadTask extends NetworkTask {
	final ChoosePCPActivity activity;
    private final String provinceCode;
    
	LocalCityLoadTask(ChoosePCPActivity activity, Context context,
			String provinceCode) {
		super(context);
		this.activity = activity;
		this.provinceCode = provinceCode;
	}

    protected CityResultBean fetchLocalCities(Void... params) {
        return ApiFactory.getAddressApi().getLocalCities(provinceCode);
    }

    @Override
    protected Object doInBackground(Object... params) {
        return fetchLocalCities((Void[]) params);
    }

    protected void showLocalCities(CityResultBean result) {
    	DialogUtils.dismissLoading();
        // On failure or a zero count, nothing changes except that the dialog closes, so the
        // previous list stays on screen.
        if (null == result || result.rc != 0 ||
        		result.data == null ||
        		result.data.count == 0) {
            return;
        }
		activity.letterIndex.clear();
		activity.cities.clear();
        List<City> list = result.data. items;
        // The first occurrence wins, so letters B, C, C map to B at 0 and C at 1.
        for(int k=0; k < list.size(); k++) {
        	if(!activity.letterIndex.containsKey(list.get(k).fletter)) {
        		activity.letterIndex.put(list.get(k).fletter, k);
        	}
        }
        activity.cities.addAll(list);
        activity.level = AddressLevel.LOCAL_CITY;
        // Only notifies, so listAdapter must already have been created by a country or province
        // load.
        activity.listAdapter.notifyDataSetChanged();
	}
    
    @Override
    protected void onPostExecute(Object result) {
        showLocalCities((CityResultBean) result);
    }

    @Override
    protected void onPreExecute() {
        DialogUtils.showLoading(activity.getContext(), activity.getString(R.string.progress_load), true);
    }
}
