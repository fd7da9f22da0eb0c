/*
 * Loads the districts of one local city into the address picker activity. onPreExecute shows the
 * loading dialog, doInBackground asks the address API for the city code's districts, and
 * onPostExecute sends the result to showDists. showDists closes the dialog and, on success,
 * rebuilds the first-letter index and the dists list, sets the level to LOCAL_DIST and refreshes
 * the existing adapter.
 */
package com.jaldavo.international.activity.address;

import android.content.Context;

import com.jaldavo.international.R;
import com.jaldavo.international.api.ApiFactory;
import com.jaldavo.international.bean.Dist;
import com.jaldavo.international.bean.DistResultBean;
import com.jaldavo.international.task.NetworkTask;
import com.jaldavo.international.util.DialogUtils;

import java.util.List;

class LocalDistLoadTask extends NetworkTask {
	final ChoosePCPActivity activity;
    private final String cityCode;

	LocalDistLoadTask(ChoosePCPActivity activity, Context context,
			String cityCode) {
		super(context);
		this.activity = activity;
		this.cityCode = cityCode;
	}

    protected DistResultBean fetchDists(Void... params) {
        return ApiFactory.getAddressApi().getDistricts(cityCode);
    }

    @Override
    protected Object doInBackground(Object... params) {
        return fetchDists((Void[]) params);
    }
    
    protected void showDists(DistResultBean result) {
    	DialogUtils.dismissLoading();
        // A failed, empty or zero-count response keeps the previous level and lists; the dialog is
        // still dismissed first.
        if (null == result || result.rc != 0 ||
        		result.data == null ||
        		result.data.count == 0) {
            return;
        }
		activity.letterIndex.clear();
		activity.dists.clear();
        List<Dist> list = result.data. items;
        // Records the first row for each letter, so letters D, E, D give D at 0 and E at 1.
        for(int k=0; k < list.size(); k++) {
        	if(!activity.letterIndex.containsKey(list.get(k).fletter)) {
        		activity.letterIndex.put(list.get(k).fletter, k);
        	}
        }
        activity.dists.addAll(list);
        activity.level = AddressLevel.LOCAL_DIST;
        // Only notifies; listAdapter has to exist already from a country or province load.
        activity.listAdapter.notifyDataSetChanged();
	}

    @Override
    protected void onPostExecute(Object result) {
        showDists((DistResultBean) result);
    }

    @Override
    protected void onPreExecute() {
        DialogUtils.showLoading(activity.getContext(), activity.getString(R.string.progress_load), true);
    }
}
