/*
 * Passes a tap on a row's delete button to the adapter, with the position the row had when it was
 * bound.
 */
package com.jaldavo.international.activity.address;

import android.view.View;

class DeleteClickListener implements View.OnClickListener {

    final AddressAdapter adapter;
    private final int position;

    DeleteClickListener(AddressAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        adapter.deleteAddress(position);
    }
}
