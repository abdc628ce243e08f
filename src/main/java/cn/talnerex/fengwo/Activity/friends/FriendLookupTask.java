/*
 * Checks whether a user shown in FindAct is already a friend. A fresh ItemState is shared between
 * two steps: FriendExistsCallback fills it from the TFriendTemp table, then, if the weak reference
 * still holds the activity, FriendExistsUiUpdater reads it on the UI thread.
 */
package cn.talnerex.fengwo.Activity.friends;

import cn.talnerex.fengwo.model.ItemState;
import cn.talnerex.fengwo.model.UserDetail;
import cn.talnerex.fengwo.service.ServiceClient;

import java.lang.ref.WeakReference;

class FriendLookupTask implements Runnable {
	final FindAct activity;
	final UserDetail detail;
	final WeakReference activityRef;
	
	FriendLookupTask(FindAct activity, UserDetail detail,
			WeakReference ref) {
		this.activity = activity;
		this.detail = detail;
		this.activityRef = ref;
	}
	
	@Override
	public void run() {
		final ItemState result = new ItemState();
		ServiceClient.getInstance().queryTable("TFriendTemp", new FriendExistsCallback(this, result));
		if(activityRef.get() != null) {
			((FindAct) activityRef.get()).runOnUiThread(new FriendExistsUiUpdater(this, result));
		}
	}
}
