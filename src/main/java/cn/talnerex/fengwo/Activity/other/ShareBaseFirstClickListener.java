/*
 * Click handler that calls initRootLayers on the share activity.
 */
package cn.talnerex.fengwo.Activity.other;

import android.view.View;

final class ShareBaseFirstClickListener implements View.OnClickListener {
	
	final ShareBaseAct activity ;
	
	ShareBaseFirstClickListener(ShareBaseAct activity){
		this.activity = activity ;
	}

	@Override
	public void onClick(View v) {
		activity.initRootLayers();
	}
}
