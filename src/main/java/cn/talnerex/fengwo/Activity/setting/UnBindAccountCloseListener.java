/*
 * Closes the unbind account screen when the attached view is clicked.
 */
package cn.talnerex.fengwo.Activity.setting;

import android.view.View;

/**
 * 关闭页面
 *
 */
class UnBindAccountCloseListener implements View.OnClickListener {

	UnBindAccountCloseListener(UnBindAccountAct self) {
		activity = self;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}
	
	private final UnBindAccountAct activity;
}
