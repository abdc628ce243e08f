/*
 * A settings row whose tap opens the assistant message detail screen.
 */
package cn.talnerex.fengwo.Activity.setting;

import android.content.Context;

import cn.talnerex.fengwo.Activity.message.AssistantMessageDetailAct;
import cn.talnerex.fengwo.Activity.setting.item.SettingItem;

class AssistantMessageItem extends SettingItem {

	AssistantMessageItem(SettingAct activity, int resId) {
		super(resId);
		this.activity = activity;
	}
	
	@Override
	public void onClick(Context context) {
			// The activity's context is used rather than the context handed to onClick.
			AssistantMessageDetailAct.startAssistantDetail(activity.getContext());
	}

	
	private final SettingAct activity;
}
