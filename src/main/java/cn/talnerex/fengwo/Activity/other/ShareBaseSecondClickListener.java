/*
 * Second click handler with the same effect as the first: calls initRootLayers on the share
 * activity.
 */
package cn.talnerex.fengwo.Activity.other;

import android.view.View;

final class ShareBaseSecondClickListener implements View.OnClickListener {
	
	final ShareBaseAct activity ;
	
	ShareBaseSecondClickListener(ShareBaseAct activity){
		this.activity = activity ;
	}
	@Override
	public void onClick(View v) {
		activity.initRootLayers();
	}
}
