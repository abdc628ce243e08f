/*
 * Fires once before the grid's first draw: it unregisters itself, skips that frame by returning
 * false, and posts BgDownRefreshTask after 100 ms.
 */
package cn.talnerex.fengwo.Activity.other.bg_select;

import android.view.ViewTreeObserver;

class BgDownPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
	
	final BaseBgDownAct activity;
	
	BgDownPreDrawListener(BaseBgDownAct activity) {
		super();
		this.activity = activity;
	}

	@Override
	public boolean onPreDraw() {
		activity.gridView.getViewTreeObserver().removeOnPreDrawListener(this);
		activity.gridView.postDelayed(new BgDownRefreshTask(this), 100l);
		return false;
	}
}
