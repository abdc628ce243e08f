/*
 * A setting row in MessageSetAct whose click starts BubbleStyleSetAct, building the Intent from
 * the owning activity rather than from the Context argument.
 */
package cn.talnerex.fengwo.Activity.setting;

import android.content.Context;
import android.content.Intent;

import cn.talnerex.fengwo.Activity.setting.item.SettingItem;

class BubbleStyleItem extends SettingItem{
	final MessageSetAct activity;
	BubbleStyleItem(MessageSetAct activity, int titleId){
		super(titleId);
		this.activity = activity;
	}
	@Override
	public void onClick(Context context) {
		//气泡
        activity.startActivity(new Intent(activity.getContext(), BubbleStyleSetAct.class));
	}
}
