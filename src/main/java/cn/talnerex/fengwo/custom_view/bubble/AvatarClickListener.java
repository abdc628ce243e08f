/*
 * Opens the screen behind a chat avatar on click. The id 10000 launches PhoneNestAssistantAct. Any
 * other id opens MyPublishAct for that sender and logs an event.
 */
package cn.talnerex.fengwo.custom_view.bubble;

import android.content.Intent;
import android.view.View;

import cn.talnerex.fengwo.Activity.other.PhoneNestAssistantAct;
import cn.talnerex.fengwo.Activity.setting.MyPublishAct;
import cn.talnerex.fengwo.PNApplication;
import cn.talnerex.fengwo.listeners.ExtendOnClickListener;
import cn.talnerex.fengwo.model.PNMessage;

/**
 * 聊天头像点击事件
 * 
 *
 */
class AvatarClickListener extends ExtendOnClickListener {
	final BubbleBase base;
	/**
	 * Assigned by the owner after construction; a click before it is set throws
	 * NullPointerException at the id lookup.
	 */
	PNMessage message;
	
	AvatarClickListener(BubbleBase base) {
		this.base = base;
	}
	
	@Override
	public void onClick(boolean networkAvailable, boolean serviceReady,boolean repeated, View view) {
		// Repeated clicks are dropped before the message is read.
		if(repeated) {
			return;
		}
		
		final int intId = message.getIntId();
		if(intId == 10000) {
			Intent intent = new Intent(view.getContext(),PhoneNestAssistantAct.class);
			view.getContext().startActivity(intent);
		} else {
			// The trailing true is passed straight to MyPublishAct.start, and only this branch
			// logs event "9".
			MyPublishAct.start(view.getContext(),intId, message.getSenderName(),true);
			PNApplication.logEvent("9", "点击聊天头像");
		}
	}
}
