/*
 * Handles the authorization result: true requests the friend list, false closes the friends
 * screen.
 */
package cn.talnerex.fengwo.Activity.setting;

import cn.talnerex.fengwo.callback.AuthCallback;

class FriendsLoadCallback implements AuthCallback {
	
	FriendsLoadCallback(ThirdAccountFriendsAct act) {
		activity = act;
	}
	
	@Override
	public void onStateChanged(boolean result) {
		if (result) {
			activity.requestFriendList();
		} else {
			activity.finish();
		}
	}
	
	final ThirdAccountFriendsAct activity;
}
