/*
 * Keeps the viewer's title and checkbox in step with the pager by calling updateTitle on each page
 * selection; the scrolling callbacks do nothing.
 */
package cn.talnerex.fengwo.Activity.media.album;

import android.support.v4.view.ViewPager;

class ViewerPageListener implements ViewPager.OnPageChangeListener {
	final ImageViewerPanel panel;
	
	ViewerPageListener(ImageViewerPanel panel) {
		super();
		this.panel = panel;
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int position) {
		panel.updateTitle(position);
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}
}
