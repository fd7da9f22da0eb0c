/*
 * Feeds the activity's waybill list into a list view as swipeable rows, or shows a single
 * placeholder row when the list is empty. HistoryTouchListener writes into this adapter's fields:
 * the touch coordinates, the holder of the last swiped row and the row left open.
 * HistoryDeleteListener reads that holder back. Deleting runs from a row's delete text through
 * confirmDelete to HistoryRemoveListener, which edits the stored history and the list and then
 * calls notifyDataSetChanged, which also toggles the activity's delete-all bar.
 */
package com.jaldavo.international.activity.order;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaldavo.international.R;
import com.jaldavo.international.AppState;
import com.jaldavo.international.bean.WaybillInfo;
import com.jaldavo.international.ui.AlertDialogBuilder;
import com.jaldavo.international.util.ViewUtils;

class BillHistoryAdapter extends BaseAdapter {

    final QueryMainActivity activity;
    /**
     * Raw screen coordinates of the last press and release. HistoryTouchListener writes them and
     * compares them to tell a tap from a swipe.
     */
    int downX, downY;
    int upX, upY;
    /**
     * Holder of the row most recently released after a swipe; it stays null until the first swipe.
     */
    BillHistoryHolder holder;
    /**
     * Scroll view of the row last snapped open; it is closed again on the next press on any bound
     * row.
     */
    HorizontalScrollView openScrollView;

    BillHistoryAdapter(QueryMainActivity activity) {
        this.activity = activity;
    }

    /**
     * Only the positive button removes the row at position; the negative button just dismisses the
     * dialog.
     */
    final void confirmDelete(int position) {
        final AlertDialogBuilder builder = new AlertDialogBuilder(activity.getContext()).init();
        builder.setTitle(activity.getString(R.string.hint)).setMessage(activity.getString(R.string.is_delete_history))
                .setPositiveButton(activity.getString(R.string.yes), new HistoryRemoveListener(this, position))
                .setNegativeButton(activity.getString(R.string.no), null).show();
    }

    @Override
    public int getCount() {
        // An empty list still reports one row so getView can show the placeholder; for example, 0
        // waybills gives a count of 1 and 3 waybills gives 3.
        return activity.waybills.size() == 0 ? 1 : activity.waybills.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.waybills.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // The placeholder is built anew on each call and carries no holder tag.
        if (activity.waybills.size() == 0) {
            view = ViewUtils.createEmptyView(activity.getContext(), activity.getString(R.string.no_query_history));
        } else {
            BillHistoryHolder holder;
            // A recycled view is reused only if it is a HorizontalScrollView, so a leftover
            // placeholder is never bound as a bill row.
            if (view == null || !(view instanceof HorizontalScrollView)) {
                view = View.inflate(activity.getContext(), R.layout.bill_history_item, null);
                holder = new BillHistoryHolder(activity);
                holder.scrollView = (HorizontalScrollView) view.findViewById(R.id.hsv);
                holder.content = view.findViewById(R.id.ll_content);
                holder.collectIcon = (RelativeLayout) view.findViewById(R.id.ivCollect);
                holder.billText = (TextView) view.findViewById(R.id.tvBill);
                holder.statusText = (TextView) view.findViewById(R.id.tvState);
                holder.desText = (TextView) view.findViewById(R.id.tvDes);
                holder.deleteText = (TextView) view.findViewById(R.id.tv_delete);
                holder.deleteText.setTag(position);
                // Makes the content exactly as wide as the screen, so anything after it inside the
                // scroll view, such as the delete text, starts off-screen and appears only when
                // the row is scrolled.
                holder.content.getLayoutParams().width = AppState.screenWidth;
                view.setTag(holder);
            }
            else {
                holder = (BillHistoryHolder) view.getTag();
            }

            WaybillInfo waybillInfo = activity.waybills.get(position);
            holder.billText.setText(activity.getString(R.string.track_number) + "：" + waybillInfo.track_num);
            // A non-empty status that equals the literal gets one colour, and every other
            // non-empty status gets another; an empty status shows the no_check text in a third
            // colour.
            if (!TextUtils.isEmpty(waybillInfo.status)) {
                holder.statusText.setText(waybillInfo.status);
                if (!"已签收".equals(waybillInfo.status)) {
                    holder.statusText.setTextColor(Color.parseColor("#3598dc"));
                } else {
                    holder.statusText.setTextColor(Color.parseColor("#636568"));
                }
            } else {
                holder.statusText.setText(activity.getString(R.string.no_check));
                holder.statusText.setTextColor(Color.parseColor("#ff0000"));
            }

            if (!TextUtils.isEmpty(waybillInfo.des)) {
                holder.desText.setVisibility(View.VISIBLE);
                holder.desText.setText(activity.getString(R.string.mark) + "：" + waybillInfo.des);
            } else {
                holder.desText.setVisibility(View.GONE);
            }

            // An is_collect value of 0 hides the icon; any other value shows it.
            if (waybillInfo.is_collect == 0) {
                holder.collectIcon.setVisibility(View.GONE);
            } else {
                holder.collectIcon.setVisibility(View.VISIBLE);
            }
            // The listeners are recreated on every bind so a recycled row acts on its current
            // position, not the position it was first built for.
            view.setOnTouchListener(new HistoryTouchListener(this, position));
            // A recycled row may still be scrolled open from its previous use, so it is reset to
            // closed.
            if (holder.scrollView.getScrollX() != 0)
                holder.scrollView.scrollTo(0, 0);
            holder.deleteText.setOnClickListener(new HistoryDeleteListener(this, position));
        }
        return view;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        // The delete-all bar is shown only while there is at least one waybill.
        if (activity.waybills.size() == 0) {
            activity.deleteAllLayout.setVisibility(View.GONE);
        } else {
            activity.deleteAllLayout.setVisibility(View.VISIBLE);
        }
    }
}
