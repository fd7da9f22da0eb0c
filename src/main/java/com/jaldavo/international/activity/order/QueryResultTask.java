/*
 * Fetches tracking results for one number, fills QueryResultActivity with them and keeps a local
 * history record in activity.store in step. On success it stores the result on the activity and
 * inserts or updates the WaybillInfo for the returned snum. It also sets the collect label from
 * stat and binds the status grid and the track detail list. On failure it shows the failure
 * layouts and hides the bottom bar, and both progress bars are hidden first in either case.
 */
package com.jaldavo.international.activity.order;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.jaldavo.international.R;
import com.jaldavo.international.api.ApiFactory;
import com.jaldavo.international.bean.QueryResultBean;
import com.jaldavo.international.bean.WaybillInfo;
import com.jaldavo.international.task.NetworkTask;
import com.jaldavo.international.util.TimeUtil;

/**
 * 查询结果任务
 */
class QueryResultTask extends NetworkTask {
    final QueryResultActivity activity;
    private final String trackNum;

    QueryResultTask(QueryResultActivity activity, Context context, String trackNum) {
        super(context);
        this.activity = activity;
        this.trackNum = trackNum;
    }

    protected QueryResultBean request(Void... params) {
        return ApiFactory.getOrderApi().getQueryResult(trackNum);
    }

    protected void handleResult(QueryResultBean result) {
        activity.horizontalProgress.setVisibility(View.GONE);
        activity.verticalProgress.setVisibility(View.GONE);
        // Success needs a non-null reply, rc 0, data and toCustomerJson; if any one is missing,
        // the failure branch runs.
        if (result != null && result.rc == 0 && result.data != null && result.data.toCustomerJson != null) {
            activity.result = result.data;
            // The summary description is used in three places: as the status saved locally, as the
            // current-state label and as the StateAdapter's input.
            final String nowStatus = activity.result.toCustomerJson.toCustomerSummaryDesc;

            // Records are keyed by the snum the server returns.
            if (activity.store.exists(activity.result.snum)) {
                // 本地已有记录
                WaybillInfo info = activity.store.queryByTrackNum(activity.result.snum);
                // A blank remark shows the add-remark prompt; a saved remark is shown and left
                // unchanged.
                activity.addRemarkText.setText(TextUtils.isEmpty(info.des) ? "点击添加备注" : info.des);
                // A re-query refreshes status, time and the server's collected flag, so the number
                // moves to the top of the history.
                info.status = nowStatus;
                info.query_time = TimeUtil.getCurrentTime();
                info.is_collect = activity.result.toCustomerJson.stat;
                activity.store.update(info);
            } else {
                // 本地没有记录,保存查询记录
                WaybillInfo info = new WaybillInfo();
                // A first query saves status, time, an empty remark and the server's collected flag.
                info.track_num = activity.result.snum;
                info.status = nowStatus;
                info.query_time = TimeUtil.getCurrentTime();
                info.des = "";
                info.is_collect = activity.result.toCustomerJson.stat;
                activity.store.insert(info);
            }
            // stat 1 reads as collected and any other value as not collected; CollectTask and
            // UncollectTask set it to 1 and 0.
            activity.collectText.setText(activity.result.toCustomerJson.stat == 1 ? activity.getString(R.string
                    .haved_collect) : activity.getString(R.string.collect));
            activity.successBottomLayout.setVisibility(View.VISIBLE);
            activity.succeedTopLayout.setVisibility(View.VISIBLE);
            activity.bottomLayout.setVisibility(View.VISIBLE);

            StateAdapter stateAdapter = new StateAdapter(activity.getContext(), nowStatus);
            activity.stateGrid.setAdapter(stateAdapter);
            activity.nowStateText.setText(nowStatus);
            // When resultList is null, the detail list keeps whatever adapter it already had.
            if (result.data != null && result.data.resultList != null) {
                activity.detailList.setAdapter(new TrackRecordAdapter(activity.getContext(), result.data.resultList));
            }
        } else {
            // On failure the success layouts are not touched, so they keep their earlier
            // visibility.
            activity.failureHorizontalLayout.setVisibility(View.VISIBLE);
            activity.failureVerticalLayout.setVisibility(View.VISIBLE);
            activity.bottomLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected Object doInBackground(Object... params) {
        return request((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        handleResult((QueryResultBean) result);
    }

}
