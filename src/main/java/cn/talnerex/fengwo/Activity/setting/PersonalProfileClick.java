/*
 * Opens PersonalProfileAct through the profile screen's openActivity helper when the bound view is
 * clicked.
 */
package cn.talnerex.fengwo.Activity.setting;

import android.view.View;

class PersonalProfileClick implements View.OnClickListener {
	final MyPublishAct activity;
	
	PersonalProfileClick(MyPublishAct activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.openActivity(PersonalProfileAct.class);
	}
}
