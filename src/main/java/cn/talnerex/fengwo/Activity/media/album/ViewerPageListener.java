package cn.talnerex.fengwo.Activity.media.album;

import android.support.v4.view.cc;

class ViewerPageListener implements cc {
	final ImageViewerPanel panel;
	
	ViewerPageListener(ImageViewerPanel panel) {
		super();
		this.panel = panel;
	}

	@Override
	public void a(int arg0, float arg1, int arg2) {

	}

	@Override
	public void a(int position) {
		panel.updateTitle(position);
	}

	@Override
	public void b(int arg0) {

	}
}
