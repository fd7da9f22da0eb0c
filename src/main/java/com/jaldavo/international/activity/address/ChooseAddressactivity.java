/*
 * Lists the user's addresses of one category in a pull-to-refresh list. The list loads on every
 * resume, so returning from the add or edit form shows the changes, and it also loads on
 * pull-down. LoadAddressTask passes its result to showAddresses, which refills the shared list
 * that the adapter reads. The "title" extra chooses between a plain list (true, the default) and
 * picker use, where tapping a row returns that address to the caller.
 */
package com.jaldavo.international.activity.address;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.jaldavo.international.R;
import com.jaldavo.international.base.BaseActivity;
import com.jaldavo.international.bean.Address;
import com.jaldavo.international.bean.ListAddressBean;
import com.jaldavo.international.ui.pullrefreshview.PullToRefreshListView;
import com.jaldavo.international.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 *	下订单时选择地址
 */
public class ChooseAddressactivity extends BaseActivity {
    @ViewInject(R.id.lv_user_address)
    private PullToRefreshListView addressList;
    private AddressAdapter adapter;
    /**
     * Read from the intent and passed to the form, to the list and delete requests, and as the
     * result code when an address is picked.
     */
    int category;
    private TextView headerTitle;
    /**
     * Shared with the adapter and the tasks. showAddresses refills it in place, so every holder
     * keeps the same list object.
     */
    List<Address> addresses = new ArrayList<>();
    /**
     * Only the first load shows the loading dialog. The flag turns false as soon as any reply
     * arrives.
     */
    boolean firstLoad = true;
    /**
     * When false, tapping a closed row returns its address to the caller and closes this screen.
     */
    boolean showTitle;

    /** 将地址头放在listView头部 便于上拉下滑时标题也在 **/
    private void addListHeader() {
        // The header count check stops each reload from adding another header.
        if (addressList.getRefreshableView().getHeaderViewsCount() == 0) {
            View headerView = View.inflate(this, R.layout.address_header_view, null);
            headerTitle = (TextView) headerView.findViewById(R.id.tv_title);
            if (category == 0) {
                headerTitle.setText(getString(R.string.sender_address));
            }
            if (category == 1) {
                headerTitle.setText(getString(R.string.receive_address));
            }
            addressList.getRefreshableView().addHeaderView(headerView);
        }
    }
    /**
     * 从服务器中获取地址列表
     */
    final void loadAddresses() {
        new LoadAddressTask(this,this).executeIfConnected(new Void[0]);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_select_address;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        showTitle = getIntent().getBooleanExtra("title", true);
        if (showTitle) {
            setTitleText(getString(R.string.address));
        } else {
            setTitleText(getString(R.string.select_address));
        }
        initBackButton();
        category = getIntent().getIntExtra("category", 0);
        setRightText(getString(R.string.new_add),new AddAddressClickListener(this));
        addressList.setLastUpdatedLabel(TimeUtil.getCurrentTime());
        addressList.getRefreshableView().setSelector(new ColorDrawable(0x00000000));
    }

    /**
     * 初始化地址控件
     */
    protected void showAddresses(ListAddressBean bean) {
        addresses.clear();
        // A null or failed reply leaves the list empty, so the adapter shows the placeholder.
        if (bean != null && bean.rc == 0 && bean.data != null) {
            addresses.addAll(bean.data.items);
        }
        addListHeader();
        // The adapter is set on the first result only; later results just notify it.
        if (adapter == null) {
            adapter = new AddressAdapter(this);
            addressList.getRefreshableView().setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        // Ends the pull-down spinner whether the load came from a pull or from onResume.
        addressList.onPullDownRefreshComplete();
    }

    @Override
    public void initView() {
        addressList.setOnRefreshListener(new RefreshListener(this));

    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected void onResume() {
        // Runs on every resume, including the first, so coming back from the form reloads the
        // list.
        loadAddresses();
        super.onResume();
    }

}
