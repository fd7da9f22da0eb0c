/*
 * Opens the address form in add mode from the list screen's right-hand title action, passing the
 * list's category as the form's address type so the form shows the matching fields.
 */
package com.jaldavo.international.activity.address;

import android.content.Intent;
import android.view.View;

class AddAddressClickListener implements View.OnClickListener {

    final ChooseAddressactivity activity;
    AddAddressClickListener(ChooseAddressactivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity.getContext(), AddressControlActivity.class);
        intent.putExtra("addressType", activity.category);
        activity.startActivity(intent);
    }
}
