/*
 * Closes the viewer when the photo on a page is tapped while the viewer is showing.
 */
package cn.talnerex.fengwo.Activity.media.album;

import android.view.View;

import uk.co.senab.photoview.PhotoViewAttacher;

class PhotoTapListener implements PhotoViewAttacher.OnViewTapListener {
	final ViewerPagerAdapter adapter;
	
	PhotoTapListener(ViewerPagerAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	@Override
	public void onViewTap(View view, float x, float y) {
		if (adapter.panel.isShowing())
			adapter.panel.hide();
	}
}
