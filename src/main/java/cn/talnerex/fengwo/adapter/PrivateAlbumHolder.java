/*
 * Holds the image slots of the private-album row, one for each child of the EvenLayout, in order.
 */
package cn.talnerex.fengwo.adapter;

import android.view.View;
import android.widget.ImageView;

import cn.talnerex.fengwo.Activity.ViewIds;
import cn.talnerex.fengwo.custom_view.EvenLayout;
import cn.talnerex.fengwo.utils.ViewUtils;

import com.tinkling.support.widget.ViewHolder;

class PrivateAlbumHolder extends ViewHolder {
	ImageView[] images;
	public PrivateAlbumHolder(View convertView) {
		super(convertView);
		EvenLayout layout = ViewUtils.findViewByIdTyped(convertView, ViewIds.evenLayout);
		// The child count sets how many posts bindPrivateAlbum can show; each child must be an
		// ImageView, or the cast throws.
		ImageView[] images = new ImageView[layout.getChildCount()];
		for(int i=0; i<images.length; i++) {
			images[i] = (ImageView)layout.getChildAt(i);
		}
		this.images = images;
	}
}
