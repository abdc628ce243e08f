/*
 * Gallery click on the zone screen: opens ZoneBgDownAct, which needs no extras.
 */
package cn.talnerex.fengwo.Activity.other.bg_select;

import android.view.View;

class ZoneBgSelectClickListener implements View.OnClickListener {

	final ZoneBgSelectAct activity;
	
	ZoneBgSelectClickListener(ZoneBgSelectAct activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ZoneBgDownAct.start(activity.getContext());
	}
}
