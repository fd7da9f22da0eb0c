/*
 * Loads the country list into the address picker activity. onPreExecute shows a loading dialog,
 * doInBackground fetches all countries from the address API, and onPostExecute hands the result to
 * showCountries. showCountries closes the dialog and, on success, rebuilds the shared first-letter
 * index and country list, then installs a new PcpAdapter on the list view. Unlike the city and
 * district tasks, it leaves level unchanged.
 */
package com.jaldavo.international.activity.address;

import android.content.Context;

import com.jaldavo.international.R;
import com.jaldavo.international.api.ApiFactory;
import com.jaldavo.international.bean.Country;
import com.jaldavo.international.bean.CountryResultBean;
import com.jaldavo.international.task.NetworkTask;
import com.jaldavo.international.util.DialogUtils;

import java.util.List;

class CountryLoadTask extends NetworkTask {
	final ChoosePCPActivity activity;
    
	CountryLoadTask(ChoosePCPActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }
	
    protected CountryResultBean fetchCountries(Void... params) {
        return ApiFactory.getAddressApi().getCountries();
    }

    @Override
    protected Object doInBackground(Object... params) {
        return fetchCountries((Void[]) params);
    }

    protected void showCountries(CountryResultBean result) {
    	DialogUtils.dismissLoading();
        // A failed or empty result returns after closing the dialog, keeping the old list and
        // adapter.
        if (null == result || result.rc != 0 ||
        		result.data == null ||
        		result.data.count == 0) {
            return;
        }
		activity.letterIndex.clear();
		activity.countries.clear();
        List<Country> list = result.data. items;
        // Maps each first letter to its first row, so letters A, B, B give A at 0 and B at 1.
        for(int k=0; k < list.size(); k++) {
        	if(!activity.letterIndex.containsKey(list.get(k).fletter)) {
        		activity.letterIndex.put(list.get(k).fletter, k);
        	}
        }
        activity.countries.addAll(list);
        // Installing a new adapter here, rather than refreshing one, gives CityLoadTask an adapter
        // it can notify.
        activity.listAdapter = new PcpAdapter(activity);
        activity.listView.setAdapter(activity.listAdapter);
	}
    
    @Override
    protected void onPostExecute(Object result) {
        showCountries((CountryResultBean) result);
    }

    @Override
    protected void onPreExecute() {
        DialogUtils.showLoading(activity.getContext(), activity.getString(R.string.progress_load), true);
    }
}
