/*
 * Before running the fade display, sets a fresh object under view_tag_key on the wrapped view, so
 * that tag is non-null once any bitmap has been shown through this displayer.
 */
package cn.talnerex.fengwo.adapter;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

import cn.talnerex.fengwo.Activity.ViewIds;
import cn.talnerex.fengwo.service.image_loader.FadeBitmapDisplayer;

class TaggedImageDisplayer extends FadeBitmapDisplayer {
	final PhotoPagerAdapter owner;
	TaggedImageDisplayer(PhotoPagerAdapter owner) {
		this.owner = owner;
	}
	@Override
	public void display(Bitmap bitmap, ImageAware imageAware,
			LoadedFrom loadedFrom) {
		View tagView = imageAware.getWrappedView();
		// getWrappedView can return null when no view is held; then only the display step runs.
		if(tagView != null)
			tagView.setTag(ViewIds.view_tag_key, new Object());
		super.display(bitmap, imageAware, loadedFrom);
	}
}
