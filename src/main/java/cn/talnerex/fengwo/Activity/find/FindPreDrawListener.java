/*
 * Starts the feed list refreshing once, shortly after the container is first about to draw.
 */
package cn.talnerex.fengwo.Activity.find;

import android.view.ViewGroup;
import android.view.ViewTreeObserver.OnPreDrawListener;

class FindPreDrawListener implements OnPreDrawListener {
	

	final ViewGroup container;
	final FindAct findAct;
	
	FindPreDrawListener(FindAct findAct, ViewGroup container) {
		this.findAct= findAct;
		this.container= container;
	}
	
	@Override
	public boolean onPreDraw() {
		// Removing itself first makes the callback one-shot; returning true lets this frame draw,
		// and the refresh follows 50 ms later.
		container.getViewTreeObserver().removeOnPreDrawListener(this);
    	container.postDelayed(new FindScrollTask(this), 50);
		return true;
	}
}
