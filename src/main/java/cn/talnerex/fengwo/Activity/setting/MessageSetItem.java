/*
 * A settings row whose tap opens MessageSetAct using the settings activity's context.
 */
package cn.talnerex.fengwo.Activity.setting;

import android.content.Context;
import android.content.Intent;

import cn.talnerex.fengwo.Activity.setting.item.SettingItem;

class MessageSetItem extends SettingItem {

	MessageSetItem(SettingAct activity, int resId) {
		super(resId);
		this.activity = activity;
	}
	
	@Override
	public void onClick(Context context) {
		activity.startActivity(new Intent(activity.getContext(),
				MessageSetAct.class));
	}
	
	private final SettingAct activity;
}
