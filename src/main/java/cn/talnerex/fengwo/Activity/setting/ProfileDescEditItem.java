/*
 * Setting row that opens ProfileEditorAct with the chang_chu_mo_di title and the description row's
 * current subtitle as starting text.
 */
package cn.talnerex.fengwo.Activity.setting;

import android.content.Context;

import cn.talnerex.fengwo.Activity.StringResourceIds;
import cn.talnerex.fengwo.Activity.setting.item.SettingItem;

class ProfileDescEditItem extends SettingItem {
	final PersonalProfileAct activity;
	
	ProfileDescEditItem(PersonalProfileAct activity, int titleRes) {
		super(titleRes);
		this.activity = activity;
	}

	@Override
	public void onClick(Context ctx) {
		// The final argument is 16. The hobby row makes the same call shape with 17.
		ProfileEditorAct.start(
				activity, 
				StringResourceIds.chang_chu_mo_di, 
				activity.descItem.getSubtitle(), 
				16);
	}
}
