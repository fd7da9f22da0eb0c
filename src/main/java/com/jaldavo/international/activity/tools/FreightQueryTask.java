/*
 * Requests the freight price for a receiving country, battery flag, weight and dimensions in the
 * background, then writes the price of the first item with stat 1 into the activity's price view.
 * The parameters are captured at construction, so later edits to the inputs do not change a query
 * already created.
 */
package com.jaldavo.international.activity.tools;

import android.content.Context;

import com.jaldavo.international.R;
import com.jaldavo.international.bean.Freight;
import com.jaldavo.international.bean.FreightBean;
import com.jaldavo.international.api.ApiFactory;
import com.jaldavo.international.task.NetworkTask;
import com.jaldavo.international.util.ToastUtils;

class FreightQueryTask extends NetworkTask {

	final FreightQueryActivity activity;
	private final String countryId;
	private final String hasBat;
	private final String weight;
	private final String length;
	private final String width;
	private final String height;

	FreightQueryTask(FreightQueryActivity activity, Context context, String countryId, String hasBat, String weight, String length, String width, String height) {
		super(context);
		this.activity = activity;
		this.countryId = countryId;
		this.hasBat = hasBat;
		this.weight = weight;
		this.length = length;
		this.width = width;
		this.height = height;
	}

	protected FreightBean requestFreight(Void... params) {
		return ApiFactory.getOrderApi().getFreight(countryId, hasBat, weight, length, width, height);
	}

	protected void showFreight(FreightBean result) {
		// A null response, a non-zero rc or missing data shows an error toast instead of a price.
		if (result == null || result.rc != 0 || result.data == null) {
			ToastUtils.showMessage(activity.getContext(), activity.getString(R.string.queryy_error));
			return;
		}
		// If no item has stat 1, the price view keeps its previous text.
		for (final Freight freight : result.data.items) {
			if (freight.stat == 1) {
				activity.freightPriceView.setText(freight.price);
				return;
			}
		}
	}

	@Override
	protected Object doInBackground(Object... params) {
		return requestFreight((Void[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		showFreight((FreightBean) result);
	}

}
