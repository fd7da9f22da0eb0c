/*
 * Sends a new address to the server off the UI thread and handles the reply on the UI thread. A
 * reply with rc 0 closes the form, and any other reply shows an error toast. The address type is
 * read from the form when the request runs.
 */
package com.jaldavo.international.activity.address;

import android.content.Context;

import com.jaldavo.international.R;
import com.jaldavo.international.api.ApiFactory;
import com.jaldavo.international.bean.Address;
import com.jaldavo.international.bean.ResultBean;
import com.jaldavo.international.task.NetworkTask;
import com.jaldavo.international.util.ToastUtils;

class AddAddressTask extends NetworkTask
{
    final AddressControlActivity activity;
    private final Address address;

    AddAddressTask(AddressControlActivity activity, Context context,Address address)
    {
        super(context);
        this.activity=activity;
        this.address=address;
    }

    protected ResultBean<String> requestAdd(final Void... params)
    {
        return ApiFactory.getAddressApi().addAddress(address,activity.addressType);
    }

    /**
     * A null reply counts as failure, the same as any rc other than 0, and the form stays open
     * with its input so the user can commit again.
     */
    protected void onAddResult(ResultBean<String> bean)
    {
        if(bean!=null&&bean.rc==0)
        {
            activity.finish();
        }
        else{
           ToastUtils.showToast(activity.getApplicationContext(),activity.getResources().getString(R.string.add_error));
        }
    }
    @Override
    protected Object doInBackground(final Object... params)
    {
        return requestAdd((Void[]) params);
    }
    @Override
    protected void onPostExecute(Object result) {
       onAddResult((ResultBean) result);
    }
}
