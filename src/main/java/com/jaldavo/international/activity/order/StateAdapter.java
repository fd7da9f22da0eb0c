/*
 * Lists the six shipment stages as a progress column. The constructor resolves the six label
 * strings into a map from label text to index and looks up the given state to get selectedIndex.
 * getView then styles each row as done, current or pending by comparing its position with that
 * index. StateViewHolder caches each row's icon and label so recycled rows skip the view lookups.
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

import java.util.HashMap;
import java.util.Map;

public class StateAdapter extends BaseAdapter{

	//用此数据存储各个状态 并且以此来判断应该显示哪张图片（因为字段不一定 所以每次要初始化）
	private Map<String, Integer> stateIndexMap;
	private Context context;
	
	/**
	 * The order of these ids sets the progress order, index 0 first and index 5 last, and the
	 * label text resolved from them is what the state argument is matched against.
	 */
	public static final int[] stateStringIds ={R.string.one_state,R.string.two_state,
			R.string.three_state,R.string.four_state,R.string.five_state,R.string.six_state};
	
	private int selectedIndex;
	
	/**
	 * state must equal one of the six resolved labels in the current locale, because the Integer
	 * found in the map is unboxed straight into selectedIndex.
	 */
	public StateAdapter(Context ctx,String state){
		this.context = ctx;
		stateIndexMap = new HashMap<String, Integer>();
		for(int i = 0; i < stateStringIds.length;i++){
			stateIndexMap.put(context.getResources().getString(stateStringIds[i]), i);			
		}
		selectedIndex = stateIndexMap.get(state);
	}
	
	@Override
	public int getCount() {
		return stateStringIds.length;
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
		StateViewHolder viewHolder;
		if(convertView == null){
			convertView = View.inflate(context, R.layout.lv_six_state_item, null);
			viewHolder = new StateViewHolder(this);
			viewHolder.icon = (ImageView) convertView.findViewById(R.id.iv_state);
			viewHolder.label = (TextView) convertView.findViewById(R.id.tv_state);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (StateViewHolder) convertView.getTag();
		}
		viewHolder.label.setText(stateStringIds[position]);
		
		// Example with selectedIndex 2: rows 0 and 1 are done, row 0 with icon one and row 1 with
		// icon two. Row 2 is current with icon three, rows 3 and 4 are pending with icon four, and
		// row 5 is pending with icon five.
		if(position < selectedIndex){
			viewHolder.label.setTextColor(context.getResources().getColor(R.color.tv_bl));
			if(position==0){
				viewHolder.icon.setBackgroundResource(R.drawable.one);
			}else{
				viewHolder.icon.setBackgroundResource(R.drawable.two);
			}
		}else if(position == selectedIndex){
			viewHolder.label.setTextColor(context.getResources().getColor(R.color.tv_sto));
			if(position==0){
				viewHolder.icon.setBackgroundResource(R.drawable.one);
			}else if(position == (stateStringIds.length -1)){
				viewHolder.icon.setBackgroundResource(R.drawable.six);
			}else{
				viewHolder.icon.setBackgroundResource(R.drawable.three);
			}
		}else if(position > selectedIndex){
			viewHolder.label.setTextColor(context.getResources().getColor(R.color.tv_gray));
			if(position == (stateStringIds.length -1)){
				viewHolder.icon.setBackgroundResource(R.drawable.five);
			}else{
				viewHolder.icon.setBackgroundResource(R.drawable.four);
			}
		}
		return convertView;
	}

}
