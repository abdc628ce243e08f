/*
 * Stand-in for com.tinkling.support.widget.Adapter (a support library that no registry serves): a
 * BaseAdapter that builds its rows through view holders. getView reuses the holder of a recycled
 * row of the same view type, or asks onCreateViewHolder for a new one, then binds it with
 * onBindViewHolder.
 */
package com.tinkling.support.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.WeakHashMap;

public abstract class Adapter<VH extends ViewHolder> extends BaseAdapter {

	private final WeakHashMap<View, VH> holders = new WeakHashMap<View, VH>();

	public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

	public abstract void onBindViewHolder(VH holder, int position);

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int viewType = getItemViewType(position);
		VH holder = convertView == null ? null : holders.get(convertView);
		if (holder == null || holder.itemViewType != viewType) {
			holder = onCreateViewHolder(parent, viewType);
			holder.itemViewType = viewType;
			holders.put(holder.itemView, holder);
		}
		onBindViewHolder(holder, position);
		return holder.itemView;
	}
}
