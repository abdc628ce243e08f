/*
 * Click handler that switches the profile screen to tab 4 by calling switchTab.
 */
package cn.talnerex.fengwo.Activity.setting;

import android.view.View;

class PublishTypeClick4 implements View.OnClickListener {
	final MyPublishAct activity;
	
	PublishTypeClick4(MyPublishAct activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.switchTab(4);
	}
}
