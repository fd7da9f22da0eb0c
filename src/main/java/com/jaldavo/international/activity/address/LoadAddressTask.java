/*
 * Fetches the addresses of the activity's category off the UI thread and passes the result, which
 * may be null, to showAddresses on the UI thread.
 */
package com.jaldavo.international.activity.address;

import android.content.Context;

import com.jaldavo.international.R;
import com.jaldavo.international.api.ApiFactory;
import com.jaldavo.international.bean.ListAddressBean;
import com.jaldavo.international.task.NetworkTask;
import com.jaldavo.international.util.DialogUtils;

class LoadAddressTask extends NetworkTask {

    final ChooseAddressactivity activity;

    LoadAddressTask(ChooseAddressactivity activity, Context ctx) {
        super(ctx);
        this.activity = activity;
    }

    protected ListAddressBean requestList(final Void... params) {
        return ApiFactory.getAddressApi().listAddresses(activity.category);
    }

    protected void onListLoaded(ListAddressBean result) {
        DialogUtils.dismissLoading();
        // Clearing the flag means later pull-downs and resumes load without the dialog.
        activity.firstLoad = false;
        activity.showAddresses(result);
    }

    @Override
    protected Object doInBackground(final Object... params) {
        return requestList((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        onListLoaded((ListAddressBean) result);
    }

    @Override
    protected void onPreExecute() {
        // The loading dialog is shown only while firstLoad is still true, that is, until the first
        // reply.
        if (activity.firstLoad) {
            DialogUtils.showLoading(activity.getContext(), activity.getString(R.string.progress_load), true);
        }
    }
}
