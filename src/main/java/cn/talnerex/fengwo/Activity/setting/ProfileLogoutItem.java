/*
 * Setting row whose click calls logout on PersonalProfileAct. The Context passed to onClick is not
 * used.
 */
package cn.talnerex.fengwo.Activity.setting;

import android.content.Context;

import cn.talnerex.fengwo.Activity.setting.item.SettingItem;

class ProfileLogoutItem extends SettingItem {
	final PersonalProfileAct activity;
	
	ProfileLogoutItem(PersonalProfileAct activity, int titleRes) {
		super(titleRes);
		this.activity = activity;
	}

	@Override
	public void onClick(Context ctx) {
		activity.logout();
	}
}
