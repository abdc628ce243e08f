/*
 * Shows the name from a user detail UserDetailManager already held, posted on the main thread and
 * applied only if the view's tag still holds the task's user id.
 */
package cn.talnerex.fengwo.service;

import android.widget.TextView;

import cn.talnerex.fengwo.model.UserDetail;

class ViewUserNameSetter implements Runnable {
	
	final NameLoadTask task;
	final TextView view;
	final UserDetail detail;
	final long time;
	
	ViewUserNameSetter(NameLoadTask task, TextView view, UserDetail detail, long time) {
		this.task = task;
		this.view = view;
		this.detail = detail;
		this.time = time;
	}

	@Override
	public void run() {
		if(view.getTag().equals(task.userId)) {
			view.setText(detail.getName());
		}
	}
}
