/*
 * Loads the provinces into the address picker activity. onPreExecute shows a loading dialog,
 * doInBackground fetches all provinces from the address API, and onPostExecute passes the result
 * to showProvinces. showProvinces closes the dialog and, on success, rebuilds the shared
 * first-letter index and province list and installs a fresh PcpAdapter on the list view. Level is
 * not changed here.
 */
package com.jaldavo.international.activity.address;

import android.content.Context;

import com.jaldavo.international.R;
import com.jaldavo.international.api.ApiFactory;
import com.jaldavo.international.bean.Province;
import com.jaldavo.international.bean.ProvinceResultBean;
import com.jaldavo.international.task.NetworkTask;
import com.jaldavo.international.util.DialogUtils;

import java.util.List;

class ProvinceLoadTask extends NetworkTask {
	final ChoosePCPActivity activity;
    
    ProvinceLoadTask(ChoosePCPActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }
    
    protected ProvinceResultBean fetchProvinces(Void... params) {
        return ApiFactory.getAddressApi().getProvinces();
    }
    
    @Override
    protected Object doInBackground(Object... params) {
        return fetchProvinces((Void[]) params);
    }

    protected void showProvinces(ProvinceResultBean result) {
    	DialogUtils.dismissLoading();
        // Any failure or zero count returns right after the dialog is dismissed, leaving the
        // earlier data and adapter in place.
        if (null == result || result.rc != 0 ||
        		result.data == null ||
        		result.data.count == 0) {
            return;
        }
		activity.letterIndex.clear();
		activity.provinces.clear();
        List<Province> list = result.data. items;
        // Keeps the first position per letter, so letters G, G, H give G at 0 and H at 2.
        for(int k=0; k < list.size(); k++) {
        	if(!activity.letterIndex.containsKey(list.get(k).fletter)) {
        		activity.letterIndex.put(list.get(k).fletter, k);
        	}
        }
        activity.provinces.addAll(list);
        // Creating the adapter here lets LocalCityLoadTask and LocalDistLoadTask simply notify it.
        activity.listAdapter = new PcpAdapter(activity);
        activity.listView.setAdapter(activity.listAdapter);
	}

    @Override
    protected void onPostExecute(Object result) {
        showProvinces((ProvinceResultBean) result);
    }

    @Override
    protected void onPreExecute() {
        DialogUtils.showLoading(activity.getContext(), activity.getString(R.string.progress_load), true);
    }
}
