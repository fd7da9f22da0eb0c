/*
 * Shows tracking history rows from a list of TrackRecord. Each row splits the record's date into a
 * day text and a time text, shows the record's description, and gives the first record its own
 * icon. Views are recycled through a TrackViewHolder stored in the row's tag. The list is held as
 * passed in, not copied.
 */
package com.jaldavo.international.activity.order;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaldavo.international.R;
import com.jaldavo.international.bean.QueryResultBean.TrackRecord;

import java.util.List;

public class TrackRecordAdapter extends BaseAdapter{

	private Context context;
	private List<TrackRecord> records;
	
	public TrackRecordAdapter(Context ctx,List<TrackRecord> records){
		this.context = ctx;
		this.records = records;
	}
	@Override
	public int getCount() {
		
		return records.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final TrackViewHolder viewHolder;
		if(convertView == null){
			convertView = View.inflate(context, R.layout.code_query_item, null);
			viewHolder = new TrackViewHolder(this);
			viewHolder.hourText = (TextView) convertView.findViewById(R.id.tv_time_hour);
			viewHolder.yearText = (TextView) convertView.findViewById(R.id.tv_time_year);
			viewHolder.icon = (ImageView) convertView.findViewById(R.id.iv);
			viewHolder.contentText = (TextView) convertView.findViewById(R.id.tv_content);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (TrackViewHolder) convertView.getTag();
		}
		
		TrackRecord record = records.get(position);
		// date must have one space between its day part and its time part; with no space, times
		// has one element and times[1] throws. Extra spaced pieces beyond the second are not
		// shown.
		String[] times = record.date.split(" ");
		viewHolder.yearText.setText(times[0]);//年月日
		viewHolder.hourText.setText(times[1]);//时分秒
		viewHolder.contentText.setText(record.desc);//跟踪描述
		
		//第一条记录使用不同的图标
		if(position == 0){
			// Both branches set the icon, so a recycled row that last showed the first record gets
			// the ordinary icon again.
			viewHolder.icon.setBackgroundResource(R.drawable.icon_ok);
		}else{
			viewHolder.icon.setBackgroundResource(R.drawable.icon_up);
		}
			
		return convertView;
	}
}
