/*
 * Click handler that switches the profile screen to tab 5 by calling switchTab.
 */
package cn.talnerex.fengwo.Activity.setting;

import android.view.View;

class PublishTypeClick5 implements View.OnClickListener {
	final MyPublishAct activity;
	
	PublishTypeClick5(MyPublishAct activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.switchTab(5);
	}
}
