/*
 * Opens ChatBgDownAct for the chat screen's userId, so downloads target the same user or, for 0,
 * the global setting.
 */
package cn.talnerex.fengwo.Activity.other.bg_select;

import android.view.View;

class ChatBgSelectClickListener implements View.OnClickListener {

	final ChatBgSelectAct activity;
	
	ChatBgSelectClickListener(ChatBgSelectAct activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ChatBgDownAct.start(activity.getContext(), activity.userId);
	}
}
