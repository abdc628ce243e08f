/*
 * Any touch dismisses the preview's avatarView.avatarView and returns true, so the event is
 * consumed and goes no further.
 */
package cn.talnerex.fengwo.Activity.setting;

import android.view.MotionEvent;
import android.view.View;

class AvatarTouchDismissListener implements View.OnTouchListener {
	final AvatarPreViewAct activity;
	
	AvatarTouchDismissListener(AvatarPreViewAct activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		activity.avatarView.avatarView.dismiss();
		return true;
	}
}
