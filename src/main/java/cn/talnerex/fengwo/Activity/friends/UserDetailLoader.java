/*
 * Shows a user in FindAct from the cached user detail; when no detail is cached, it asks
 * UserDetailManager to refresh that user, and nothing is shown in that case.
 */
package cn.talnerex.fengwo.Activity.friends;

import cn.talnerex.fengwo.model.UserDetail;
import cn.talnerex.fengwo.service.UserDetailManager;

import java.lang.ref.WeakReference;

class UserDetailLoader implements Runnable {
	final FindAct activity;
	final String userIdText;
	final WeakReference activityRef;
	
	UserDetailLoader(FindAct activity, String userIdText, WeakReference activityRef) {
		this.activity = activity;
		this.userIdText = userIdText;
		this.activityRef = activityRef;
	}

	@Override
	public void run() {
		// Non-numeric text throws NumberFormatException here and ends the task.
		int userId = Integer.valueOf(userIdText);
		UserDetail u = UserDetailManager.getInstance().getUserDetail(userId);
		if (u != null) {
			if(activityRef.get() != null) {
				FindAct.showDetail((FindAct) activityRef.get(), u);
			}
		
		} else {
			UserDetailManager.getInstance().refreshUserDetail(userId, 0);
		}
	}
}
