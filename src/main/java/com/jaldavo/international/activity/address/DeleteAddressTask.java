package com.jaldavo.international.activity.address;

import android.content.Context;

import com.jaldavo.international.R;
import com.jaldavo.international.api.ApiFactory;
import com.jaldavo.international.bean.ResultBean;
import com.jaldavo.international.task.NetworkTask;
import com.jaldavo.international.util.ToastUtils;

class DeleteAddressTask extends NetworkTask {

    final AddressAdapter adapter;
    private final int position;
    DeleteAddressTask(AddressAdapter adapter, Context context,int position) {
        super(context);
        this.adapter=adapter;
        this.position=position;
    }

    protected ResultBean<String> requestDelete(final Void... params) {
        // The id is looked up by position when the request is built.
        return ApiFactory.getAddressApi().deleteAddress(adapter.activity.addresses.get(position).id,adapter.activity.category);
    }

    protected void onDeleteResult(ResultBean<String> bean) {
      if(bean!=null&&bean.rc==0){
          // The local entry is removed only after the server returns rc 0. The list then redraws
          // without a reload.
          adapter.activity.addresses.remove(position);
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
