/*
 * Opens the form in edit mode for the row's address, passing it as a parcelable extra along with
 * the list category. The form prefills from it and keeps its ids.
 */
package com.jaldavo.international.activity.address;

import android.content.Intent;
import android.view.View;

import com.jaldavo.international.bean.Address;

class EditClickListener implements View.OnClickListener {

    final AddressAdapter adapter;
    private final Address address;

    EditClickListener(AddressAdapter adapter, Address address) {
        this.adapter = adapter;
        this.address = address;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.activity.getContext(), AddressControlActivity.class);
        intent.putExtra("addressType", adapter.activity.category);
        intent.putExtra("address", address);
        adapter.activity.startActivity(intent);
    }
}
