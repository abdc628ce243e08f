/*
 * Logs a chat click event, then either closes the profile screen or opens a chat with its user.
 */
package cn.talnerex.fengwo.Activity.setting;

import android.view.View;

import cn.talnerex.fengwo.Activity.message.SingleMessageDetailAct;
import cn.talnerex.fengwo.PNApplication;

class ChatClick implements View.OnClickListener {
	final MyPublishAct activity;
	
	ChatClick(MyPublishAct activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		PNApplication.logEvent("13", "点击聊聊");
		// When the screen was started with KEY_VOLATILE_ACTIVITY set to true, it finishes and
		// returns to the previous screen rather than starting another chat screen. The flag
		// defaults to false.
		if (activity.getIntent().getBooleanExtra("KEY_VOLATILE_ACTIVITY", false)) {
			activity.finish();
		} else {
			SingleMessageDetailAct.startChat(activity, activity.userId);
		}
	}
}
