/*
 * Overwrites friend_name in the temp friend table with the task's remark for rows whose friend_id
 * equals the task's user id. If no row matches, nothing changes.
 */
package cn.talnerex.fengwo.service;

import android.content.ContentValues;

import cn.talnerex.fengwo.service.data.DataTableCallback;
import cn.talnerex.fengwo.service.data.db.DatabaseTableAdapter;

class TempFriendNameWriter implements DataTableCallback {
	
	final RemarkUpdateTask task;
	
	TempFriendNameWriter(RemarkUpdateTask task) {
		this.task = task;
	}

	@Override
	public void onAdapterReady(DatabaseTableAdapter adapter) {
		final ContentValues cv = new ContentValues(); 
		cv.put("friend_name", task.remark);
		adapter.update(cv, "friend_id = " + task.userId, null);
	}

	@Override
	public void onComplete() {
		
	}
	
}
