/*
 * Asks the order API for the freight price of a parcel to a destination country and shows it in
 * SendMainActivity.queryText. The request carries the battery flag, weight, length, width and
 * height as the strings captured at construction.
 */
package com.jaldavo.international.activity.order;

import android.content.Context;

import com.jaldavo.international.R;
import com.jaldavo.international.api.ApiFactory;
import com.jaldavo.international.bean.Freight;
import com.jaldavo.international.bean.FreightBean;
import com.jaldavo.international.task.NetworkTask;
import com.jaldavo.international.util.ToastUtils;

/**
 * 查询运费(传递参数)任务
 */
class FreightTask extends NetworkTask {
    private final String toCountryId;
    private final String hasBattery;
    private final String weight;
    private final String length;
    private final String width;
    private final String height;

    final SendMainActivity activity;

    FreightTask(SendMainActivity activity, Context context, String toCountryId, String hasBattery,
                String weight, String length, String width, String height) {
        super(context);
        this.activity = activity;
        this.toCountryId = toCountryId;
        this.hasBattery = hasBattery;
        this.weight = weight;
        this.length = length;
        this.width = width;
        this.height = height;
    }

    protected FreightBean request(Void... params) {
        return ApiFactory.getOrderApi().getFreight(toCountryId, hasBattery, weight, length,
                width, height);
    }

    protected void handleResult(FreightBean result) {
        if (result != null && result.rc == 0 && result.data != null) {
            // 轮询当前计价类型
            for (Freight f : result.data.items) {
                if (f.stat == 1) {
                    // 显示运费
                    activity.queryText.setText(new StringBuilder().append(f.price).append(activity.getString(R.string.cny)));
                    break;
                }
            }
        } else {
            // A null reply, a nonzero rc or missing data all show the query error toast.
            ToastUtils.show(activity.getContext(), activity.getString(R.string.queryy_error));
        }
    }

    @Override
    protected Object doInBackground(Object... params) {
        return request((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        handleResult((FreightBean) result);
    }

}
