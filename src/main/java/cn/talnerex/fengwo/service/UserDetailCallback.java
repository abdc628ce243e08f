/*
 * Receives the outcome of a user-detail request started by NameLoadTask and posts the UI update to
 * the main thread. On success it shows the detail's name; on error it shows the task's stored
 * friend name. Both updaters carry this callback so they can check the view's tag.
 */
package cn.talnerex.fengwo.service;

import android.widget.TextView;

import cn.talnerex.fengwo.model.UserDetail;
import cn.talnerex.fengwo.service.push.PesUserDetailManager;
import cn.talnerex.fengwo.service.push.UserDetailListener;

class UserDetailCallback implements UserDetailListener {
	
	final NameLoadTask task;
	final TextView view;
	final long time;
	
	UserDetailCallback(NameLoadTask task, TextView view, long time) {
		this.task = task;
		this.view = view;
		this.time = time;
	}

	@Override
	public void onUserDetail(int userId, UserDetail userDetail) {
		HandlerManager.getMainHandler().post(new UserNameUpdater(this, userDetail));
	}

	@Override
	public void onUserDetailError(int userId, PesUserDetailManager.EOnGetUserDetail error) {
		HandlerManager.getMainHandler().post(new NameFallbackUpdater(this));
	}
	
}
