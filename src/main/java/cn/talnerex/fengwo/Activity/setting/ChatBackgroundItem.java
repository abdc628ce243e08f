/*
 * A setting row in MessageSetAct whose click calls ChatBgSelectAct.start with the owning
 * activity's context rather than with the Context passed to onClick.
 */
package cn.talnerex.fengwo.Activity.setting;

import android.content.Context;

import cn.talnerex.fengwo.Activity.other.bg_select.ChatBgSelectAct;
import cn.talnerex.fengwo.Activity.setting.item.SettingItem;

class ChatBackgroundItem extends SettingItem{
	final MessageSetAct activity;
	ChatBackgroundItem(MessageSetAct activity, int titleId){
		super(titleId);
		this.activity = activity;
	}
	@Override
	public void onClick(Context context) {
		   //替换默认聊天背景
           ChatBgSelectAct.start(activity.getContext());
	}
};
