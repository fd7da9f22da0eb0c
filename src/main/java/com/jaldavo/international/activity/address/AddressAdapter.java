/*
 * Binds the loaded addresses of the choose screen to swipeable rows, or shows a single placeholder
 * row when there are none. Each row is a horizontal scroll view: its visible part is the
 * screen-wide content, and its hidden right part holds the edit and delete buttons. Taps and
 * swipes go to SwipeTouchListener, which keeps the touch coordinates and the currently open row in
 * this adapter's fields. Edit opens the form, and delete runs DeleteAddressTask, which removes the
 * entry and refreshes the adapter on success.
 */
package com.jaldavo.international.activity.address;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaldavo.international.AppState;
import com.jaldavo.international.R;
import com.jaldavo.international.bean.Address;
import com.jaldavo.international.util.ViewUtils;

class AddressAdapter extends BaseAdapter {

    final ChooseAddressactivity activity;

    AddressAdapter(ChooseAddressactivity activity) {
        this.activity = activity;
    }

    /**
     * The task reads the address from the list when it is built, so the position must still be
     * valid when the button is tapped.
     */
    final void deleteAddress(int position) {
        new DeleteAddressTask(this, activity.getContext(), position).executeIfConnected(new Void[0]);
    }

    @Override
    public int getCount() {
        // With no addresses, one row is reported so getView can return the placeholder. For
        // example, 0 addresses give a count of 1, and 3 addresses give 3.
        return activity.addresses.size() == 0 ? 1 : activity.addresses.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Raw coordinates of the last press and release, written by the SwipeTouchListener of
     * whichever row is touched and shared by all rows.
     */
    int downX,upX;
    int downY,upY;
    /**
     * The row last swiped open, so the next press on any row can scroll it closed first.
     */
    HorizontalScrollView openScrollView;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AddressViewHolder holder;
        if (activity.addresses.size() == 0) {
            // A new placeholder is made each time. It is not a HorizontalScrollView, so once
            // addresses exist the type check below refuses to reuse it.
            convertView= ViewUtils.createEmptyView(activity.getContext(),activity.getString(R.string.no_address));
        } else {
            // A recycled view may be the placeholder, which has no holder tag, so only a swipe row
            // is reused.
            if (convertView == null || !(convertView instanceof HorizontalScrollView)) {
                holder = new AddressViewHolder(activity);
                convertView = View.inflate(activity.getContext(), R.layout.address_item, null);
                holder.scrollView = (HorizontalScrollView) convertView.findViewById(R.id.hsv);
                holder.itemView = convertView.findViewById(R.id.rl);
                // Making the content as wide as the screen fills the row and pushes the buttons
                // past the right edge, where they can only be reached by scrolling.
                holder.itemView.getLayoutParams().width = AppState.screenWidth;
                holder.nameView = (TextView) convertView.findViewById(R.id.tv_name_number);
                holder.defaultView = (TextView) convertView.findViewById(R.id.tv_default);
                holder.defaultIcon = (ImageView)convertView.findViewById(R.id.iv_default);
                holder.mailView = (TextView) convertView.findViewById(R.id.tv_mail);
                holder.addressView = (TextView) convertView.findViewById(R.id.tv_address);
                holder.updateButton = (TextView) convertView.findViewById(R.id.tv_update);
                holder.deleteButton = (TextView) convertView.findViewById(R.id.tv_delete);
                convertView.setTag(holder);
            } else {
                holder = (AddressViewHolder) convertView.getTag();
            }
            Address address = activity.addresses.get(position);
            holder.defaultView.setVisibility(address.def==1?View.VISIBLE:View.GONE);
            holder.defaultIcon.setVisibility(address.def==1?View.VISIBLE:View.GONE);
            //设置姓名手机号
            holder.nameView.setText(address.name + "    " + address.mobi);
            // Category 0 rows show the email and province, city and district. Category 1 rows show
            // the zip code, country and city.
            if(activity.category==0){
                holder.mailView.setText(activity.getString(R.string.are_email)+"："+address.email);
                holder.addressView.setText(activity.getString(R.string.address_info)+"："+address.provinceName + "  " + address.cityName + "  " + address.destName +
                        "  " + address.addr);
            }
            if(activity.category==1){
                holder.mailView.setText(activity.getString(R.string.zip_code)+"："+address.zcod);
                holder.addressView.setText(activity.getString(R.string.address_info)+"："+address.countryName + "  " + address.cityName + "  " + address.addr);
            }
            // New listeners are made on each bind so they hold this row's address and position
            // rather than those from an earlier use of the recycled view.
            convertView.setOnTouchListener(new SwipeTouchListener(this, address));
            // A recycled row may still be swiped open, so it is reset to closed before it is
            // shown.
            if (holder.scrollView.getScrollX() != 0) {
                holder.scrollView.scrollTo(0, 0);
            }
            holder.deleteButton.setOnClickListener(new DeleteClickListener(this,position));
            holder.updateButton.setOnClickListener(new EditClickListener(this,address));
        }
        return convertView;
    }
}
