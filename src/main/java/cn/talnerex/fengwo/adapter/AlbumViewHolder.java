/*
 * Caches a cell's image and two text views, so AlbumAdapter3 looks them up once per inflated view
 * instead of on every bind.
 */
package cn.talnerex.fengwo.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.talnerex.fengwo.Activity.DrawableIds;
import cn.talnerex.fengwo.Activity.ViewIds;

class AlbumViewHolder {
	final AlbumAdapter3 owner;
	ImageView image;
	TextView zanText;
	TextView countText;
	AlbumViewHolder(AlbumAdapter3 owner) {
		this.owner = owner;
	}
	/**
	 * Must run before resetViews, which dereferences these fields.
	 */
	void bindViews(View convertView) {
		image = (ImageView) convertView
				.findViewById(ViewIds.albumset_image);
		zanText = (TextView) convertView
				.findViewById(ViewIds.albumset_zan);
		countText = (TextView) convertView
				.findViewById(ViewIds.albumset_count);
	}
	/**
	 * Restores the dauft_image drawable and empties both counts; bindView calls this before
	 * filling in new values.
	 */
	void resetViews() {
		image.setImageResource(DrawableIds.dauft_image);
		zanText.setText("");
		countText.setText("");
	}
}
