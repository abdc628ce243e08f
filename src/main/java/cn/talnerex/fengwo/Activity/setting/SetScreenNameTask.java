/*
 * Puts the screen_name value from a user info map into the unbind screen's username text. The
 * TextView handed to the base class is held weakly, but run writes through the activity's own
 * field.
 */
package cn.talnerex.fengwo.Activity.setting;

import android.widget.TextView;

import java.util.Map;

import cn.talnerex.fengwo.callback.WeakActivityTask;

/**
 * 在主线程里设置昵称
 *
 */
class SetScreenNameTask extends WeakActivityTask<TextView> {

	SetScreenNameTask(UnBindSinaAct act, TextView view,
			Map<String, String> info) {
		super(view);
		activity = act;
		userInfo = info;
	}
	
	@Override
	public void run() {
		activity.bindUsernameText.setText(userInfo.get("screen_name"));
	}
	
	private final UnBindSinaAct activity;
	private final Map<String, String> userInfo;
}
