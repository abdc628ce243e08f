/*
 * A settings row whose tap asks the settings activity to show its clear-cache dialog.
 */
package cn.talnerex.fengwo.Activity.setting;

import android.content.Context;

import cn.talnerex.fengwo.Activity.setting.item.SettingItem;

class SettingActionItem extends SettingItem {
	SettingActionItem(SettingAct self, int resId) {
		super(resId);
		activity = self;
	}
	
	@Override
	public void onClick(Context context) {
		activity.showClearCacheDialog();
	}
	
	final SettingAct activity;
}
