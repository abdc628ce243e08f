/*
 * Stand-in for com.tinkling.support.widget.ViewHolder (a support library that no registry serves):
 * holds one item view of a com.tinkling.support.widget.Adapter and the view type it was made for.
 */
package com.tinkling.support.widget;

import android.view.View;

public class ViewHolder {

	public final View itemView;
	int itemViewType;

	public ViewHolder(View itemView) {
		if (itemView == null) {
			throw new IllegalArgumentException("itemView may not be null");
		}
		this.itemView = itemView;
	}

	public int getItemViewType() {
		return itemViewType;
	}
}
