/*
 * Caches one album row's child views so that AlbumAdapter looks them up only once per inflated
 * row.
 */
package cn.talnerex.fengwo.Activity.media.album;

import android.widget.ImageView;
import android.widget.TextView;

class AlbumViewHolder {
	
	final AlbumAdapter adapter;
	
    TextView nameView;
    ImageView iconView;
    TextView countView;
    TextView badgeView;
    
	AlbumViewHolder(AlbumAdapter adapter) {
		this.adapter = adapter;
	}
}
