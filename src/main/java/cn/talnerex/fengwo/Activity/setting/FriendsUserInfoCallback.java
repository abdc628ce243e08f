/*
 * Compares the fetched user info with getSinaUid of the signed-in account, and only on a match
 * fetches friends with type 5 into a FriendsListCallback.
 */
package cn.talnerex.fengwo.Activity.setting;

import java.util.Map;

import cn.talnerex.fengwo.callback.MapCallback;
import cn.talnerex.fengwo.service.AccountManager;
import cn.talnerex.fengwo.service.thirdparty.BindManager;

class FriendsUserInfoCallback implements MapCallback {

	FriendsUserInfoCallback(ThirdAccountFriendsAct act) {
		activity = act;
	}

	@Override
	public void onMapLoaded(Map<String, String> userInfo) {
		// A map without an id ends here silently, leaving any open dialog in place.
		if (!userInfo.containsKey("id")) {
			return;
		}

		if (!userInfo.get("id").equals(AccountManager.getInstance()
				.getUserInfo()
				.getSinaUid())) {
			// A different id closes the dialogs and stops without fetching friends.
			activity.dismissAllDialogs();
			return;
		}

		BindManager.getInstance().fetchFriends(5,
				new FriendsListCallback(this));
	}
	
	final ThirdAccountFriendsAct activity;
}
