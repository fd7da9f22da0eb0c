/*
 * Sends the edited address, which carries the original id, off the UI thread. A reply with rc 0
 * closes the form. Any other reply, including null, shows the modify error toast and leaves the
 * form open.
 */
package com.jaldavo.international.activity.address;

import android.content.Context;

import com.jaldavo.international.R;
import com.jaldavo.international.api.ApiFactory;
import com.jaldavo.international.bean.Address;
import com.jaldavo.international.bean.ResultBean;
import com.jaldavo.international.task.NetworkTask;
import com.jaldavo.international.util.ToastUtils;

class ModifyAddressTask extends NetworkTask {

    final AddressControlActivity activity;
    private final Address address;


    ModifyAddressTask(AddressControlActivity activity, Context context,Address address) {
        super(context);
        this.activity = activity;
        this.address = address;
    }


    protected ResultBean<String> requestModify(final Void... params) {
        // addressType is read from the form that started the task at the moment the request runs.
        return ApiFactory.getAddressApi().modifyAddress(address,activity.addressType);
    }

    /**
     * 验证修改地址结果
     */
    protected void onModifyResult(ResultBean<String> bean) {
       if(bean!=null&&bean.rc==0)
       {
           activity.finish();
       }
       else{
          ToastUtils.showToast(activity.getApplicationContext(), activity.getResources().getString(R.string.modify_error));
       }
    }

    @Override
    protected Object doInBackground(final Object... params) {
        return requestModify((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        onModifyResult((ResultBean) result);
    }
}
