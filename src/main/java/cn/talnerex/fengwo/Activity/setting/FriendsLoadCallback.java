package cn.talnerex.fengwo.Activity.setting;

import cn.talnerex.fengwo.callback.AuthCallback;

class FriendsLoadCallback implements AuthCallback {
	
	FriendsLoadCallback(ThirdAccountFriendsAct act) {
		activity = act;
	}
	
	@Override
	public void onResult(boolean result) {
		// On authorization success friends load; on failure the screen closes.
		if (result) {
			activity.loadFriends();
		} else {
			activity.finish();
		}
	}
	
	final ThirdAccountFriendsAct activity;
}
