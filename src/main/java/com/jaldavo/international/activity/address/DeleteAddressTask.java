/*
 * Deletes one address on the server. If the reply has rc 0, it removes that address object from
 * the shared list and refreshes the adapter. Otherwise a toast reports the error and the list is
 * left unchanged.
 */
package com.jaldavo.international.activity.address;

import android.content.Context;

import com.jaldavo.international.R;
import com.jaldavo.international.api.ApiFactory;
import com.jaldavo.international.bean.Address;
import com.jaldavo.international.bean.ResultBean;
import com.jaldavo.international.task.NetworkTask;
import com.jaldavo.international.util.ToastUtils;

class DeleteAddressTask extends NetworkTask {

    final AddressAdapter adapter;
    private final Address address;
    DeleteAddressTask(AddressAdapter adapter, Context context,int position) {
        super(context);
        this.adapter=adapter;
        // The address is taken at the tap: an earlier delete or a reload may move it before the reply.
        this.address=adapter.activity.addresses.get(position);
    }

    protected ResultBean<String> requestDelete(final Void... params) {
        return ApiFactory.getAddressApi().deleteAddress(address.id,adapter.activity.category);
    }

    protected void onDeleteResult(ResultBean<String> bean) {
      if(bean!=null&&bean.rc==0){
          // Removal goes by the address object rather than the tapped position, so it does not
          // depend on where the entry sits in the list now.
          adapter.activity.addresses.remove(address);
          adapter.notifyDataSetChanged();
      }
      else{
          ToastUtils.showToast(adapter.activity.getContext(),adapter.activity.getString(R.string.delete_error));
      }
    }
    @Override
    protected Object doInBackground(final Object... params) {
        return requestDelete((Void[]) params);
    }
    @Override
    protected void onPostExecute(Object result) {
        onDeleteResult((ResultBean) result);
    }
}
