/*
 * Holds the views looked up once for each inflated swipe row so a recycled row can be rebound
 * without lookups. scrollView is the swipe container, and update and delete are the hidden
 * buttons.
 */
package com.jaldavo.international.activity.address;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

class AddressViewHolder {

    final ChooseAddressactivity activity;
    AddressViewHolder(ChooseAddressactivity activity) {
        this.activity = activity;
    }
    HorizontalScrollView scrollView;
    View itemView;
    TextView nameView;
    TextView defaultView;
    ImageView defaultIcon;
    TextView mailView;
    TextView updateButton;
    TextView deleteButton;
    TextView addressView;
}
