/*
 * Opens ZoneBgSelectAct, started from the profile activity, when the bound view is clicked.
 */
package cn.talnerex.fengwo.Activity.setting;

import android.view.View;

import cn.talnerex.fengwo.Activity.other.bg_select.ZoneBgSelectAct;

class ZoneBgSelectClick implements View.OnClickListener {
	final MyPublishAct activity;
	
	ZoneBgSelectClick(MyPublishAct activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ZoneBgSelectAct.start(activity);
	}
}
