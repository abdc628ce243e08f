/*
 * Shows the temp-table name on the main thread, skipping the write if the view's tag no longer
 * holds the task's user id.
 */
package cn.talnerex.fengwo.service;

import android.widget.TextView;

import cn.talnerex.fengwo.model.ItemState;

class ViewNameSetter implements Runnable {
	
	final NameLoadTask task;
	final TextView view;
	final ItemState friend;
	final long time;
	
	ViewNameSetter(NameLoadTask task, TextView view, ItemState friend, long time) {
		this.task = task;
		this.view = view;
		this.friend = friend;
		this.time = time;
	}

	@Override
	public void run() {
		if(view.getTag().equals(task.userId)) {
			view.setText(friend.title);
		}
	}
	
}
