/*
 * A settings row that, when tapped, opens AboutPhoneNestAct, starting it from the owning
 * SettingAct instead of the context passed to onClick.
 */
package cn.talnerex.fengwo.Activity.setting;

import android.content.Context;
import android.content.Intent;

import cn.talnerex.fengwo.Activity.setting.item.SettingItem;

class AboutPhoneItem extends SettingItem {

	AboutPhoneItem(SettingAct self, int resId) {
		super(resId);
		activity = self;
	}
	
	@Override
	public void onClick(Context context) {
		activity.startActivity(new Intent(activity.getContext(),
				AboutPhoneNestAct.class));
	}
	
	final SettingAct activity;
}
