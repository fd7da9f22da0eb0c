/*
 * Fetches delivery places off the UI thread and fills OrderStatusActivity's address, receiver,
 * time and phone views from the first entry whose stat is 1. doInBackground calls
 * requestDeliveryPlace, and onPostExecute passes that result to showDeliveryPlace.
 */
package com.jaldavo.international.activity.order;

import android.content.Context;

import com.jaldavo.international.bean.DeliveryPlaceBean;
import com.jaldavo.international.bean.DeliveryPlaceResult;
import com.jaldavo.international.api.ApiFactory;
import com.jaldavo.international.task.NetworkTask;

class DeliveryPlaceTask extends NetworkTask {

    final OrderStatusActivity activity;

    DeliveryPlaceTask(OrderStatusActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    protected DeliveryPlaceBean requestDeliveryPlace(Void... params) {
        return ApiFactory.getAddressApi().getDeliveryPlaces();
    }

    protected void showDeliveryPlace(DeliveryPlaceBean deliveryBean) {
        // The slide animation runs before the result is checked, so it also plays when the request
        // fails.
        if (activity.needsCreate) activity.playSlideAnimation();
        // A null response, a non-zero rc, or missing data or items all count as failure.
        if (deliveryBean == null || deliveryBean.rc != 0 || deliveryBean.data == null || deliveryBean.data.items == null) {
            activity.showFailure();
            return;
        }
        // Only the first item with stat 1 is shown; if no item has it, the four views are left
        // unchanged.
        for (final DeliveryPlaceResult.DeliveryPlace deliveryPlace : deliveryBean.data.items) {
            if (deliveryPlace.stat == 1) {
                activity.addrView.setText(deliveryPlace.addr);
                activity.receiverNameView.setText(deliveryPlace.rec);
                activity.timeView.setText(deliveryPlace.daytm);
                activity.mobiView.setText(deliveryPlace.mobi);
                return;
            }
        }
    }

    @Override
    protected Object doInBackground(Object... params) {
        return requestDeliveryPlace((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        showDeliveryPlace((DeliveryPlaceBean) result);
    }
}
