/*
 * Groups one pager page's image, attacher and progress wheel with the PhotoPagerAdapter that owns
 * them; only owner is set by the constructor.
 */
package cn.talnerex.fengwo.adapter;

import android.widget.ImageView;

import cn.talnerex.fengwo.custom_view.ProgressWheel;

import uk.co.senab.photoview.PhotoViewAttacher;

public class PhotoViewHolder {
	public ImageView image;
	public PhotoViewAttacher attacher;
	public ProgressWheel progressWheel;
	final PhotoPagerAdapter owner;
	public PhotoViewHolder(PhotoPagerAdapter ownenr) {
		this.owner = ownenr;
	}
}
