/*
 * A settings row whose tap opens BlackListAct through the settings activity's openActivity helper.
 */
package cn.talnerex.fengwo.Activity.setting;

import android.content.Context;

import cn.talnerex.fengwo.Activity.setting.item.SettingItem;

class BlackListItem extends SettingItem {
	BlackListItem(SettingAct act, int id) {
		super(id);
		activity = act;
	}

	@Override
	public void onClick(Context context) {
		activity.openActivity(BlackListAct.class);
	}
	
	private final SettingAct activity;
}
