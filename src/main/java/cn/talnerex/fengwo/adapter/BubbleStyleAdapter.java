/*
 * Shows bubble style images, each a drawable resource id drawn as an item's background, and marks
 * at most one item, the one at selectedIndex, with a selected icon.
 */
package cn.talnerex.fengwo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.talnerex.fengwo.Activity.LayoutResIds;
import cn.talnerex.fengwo.Activity.ViewIds;

import java.util.ArrayList;

public class BubbleStyleAdapter extends BaseAdapter {
	private Context context = null;
	private LayoutInflater inflater;
	private ArrayList<Integer> styleIds = null;
	/**
	 * -1 marks no item as selected; any index outside the list has the same effect.
	 */
	private int selectedIndex = -1;

	public BubbleStyleAdapter(Context context, ArrayList<Integer> ids){
		this.context = context;
		this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.styleIds = ids;
	}
	/**
	 * Only stores the index; rows show it once the adapter view redraws them, for instance after
	 * notifyDataSetChanged.
	 */
	public void setSelectedIndex(int index){
		selectedIndex = index;
	}
	@Override
	public int getCount() {
		return styleIds.size();
	}
	@Override
	public Object getItem(int position) {
		return  styleIds.get(position);
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BubbleStyleViewHolder holder;
		// Rows are inflated once and their two image views cached in the tag; recycled rows reuse
		// them.
		if (null == convertView){
			holder = new BubbleStyleViewHolder(this);
			convertView = inflater.inflate(LayoutResIds.view_mine_bubble_style_item, null);
			holder.styleImage = (ImageView) convertView.findViewById(ViewIds.message_bubble_style_select_img);
			holder.selectedIcon = (ImageView) convertView.findViewById(ViewIds.message_bubble_style_selected_icon);
			convertView.setTag(holder);
		}else{
			holder = (BubbleStyleViewHolder) convertView.getTag();
		}
		
		// Hidden first so that a recycled row that was selected before does not keep its icon.
		holder.selectedIcon.setVisibility(View.GONE);
		if (position == selectedIndex){
			holder.selectedIcon.setVisibility(View.VISIBLE);
		}

		holder.styleImage.setBackgroundResource(styleIds.get(position));
		return convertView;
	}

}
