/*
 * A pull-down reloads the list through loadAddresses, and showAddresses then ends the spinner. A
 * pull-up does nothing.
 */
package com.jaldavo.international.activity.address;

import android.widget.ListView;

import com.jaldavo.international.ui.pullrefreshview.OnRefreshListener;
import com.jaldavo.international.ui.pullrefreshview.PullToRefreshBase;

class RefreshListener implements OnRefreshListener<ListView> {

    final ChooseAddressactivity activity;
    RefreshListener(ChooseAddressactivity activity) {
        this.activity = activity;
    }
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.loadAddresses();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
    }
}
