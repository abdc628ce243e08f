/*
 * Setting row that opens ProfileEditorAct with the xi_hao title and the hobby row's current
 * subtitle as starting text.
 */
package cn.talnerex.fengwo.Activity.setting;

import android.content.Context;

import cn.talnerex.fengwo.Activity.StringResourceIds;
import cn.talnerex.fengwo.Activity.setting.item.SettingItem;

class ProfileHobbyEditItem extends SettingItem {
	final PersonalProfileAct activity;
	
	ProfileHobbyEditItem(PersonalProfileAct activity, int titleRes) {
		super(titleRes);
		this.activity = activity;
	}

	@Override
	public void onClick(Context ctx) {
		// The final argument is 17. The description row makes the same call shape with 16.
		ProfileEditorAct.start(
				activity, 
				StringResourceIds.xi_hao, 
				activity.hobbyItem.getSubtitle(), 
				17);
	}
}
