/*
 * Shows the loaded user's name on the main thread only while the view's tag still equals the
 * task's user id.
 */
package cn.talnerex.fengwo.service;

import cn.talnerex.fengwo.model.UserDetail;

class UserNameUpdater implements Runnable {
	
	final UserDetailCallback callback;
	final UserDetail detail;
	
	UserNameUpdater(UserDetailCallback callback, UserDetail detail) {
		this.callback = callback;
		this.detail = detail;
	}

	@Override
	public void run() {
		if(callback.view.getTag().equals(callback.task.userId)) {
			callback.view.setText(detail.getName());
		}
	}
	
}
