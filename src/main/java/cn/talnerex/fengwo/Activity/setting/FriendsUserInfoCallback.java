package cn.talnerex.fengwo.Activity.setting;

import java.util.Map;

import cn.talnerex.fengwo.callback.MapCallback;
import cn.talnerex.fengwo.service.AccountManager;
import cn.talnerex.fengwo.service.bind.BindManager;

class FriendsUserInfoCallback implements MapCallback {

	FriendsUserInfoCallback(ThirdAccountFriendsAct act) {
		activity = act;
	}

	@Override
	public void onUserInfo(Map<String, String> userInfo) {
		// A reply without an id is ignored and dialogs stay open.
		if (!userInfo.containsKey("id")) {
			return;
		}

		// Only the currently bound Sina account may load friends; any other account just closes
		// dialogs.
		if (!userInfo.get("id").equals(AccountManager.getInstance()
				.getCurrentAccount()
				.getSinaUid())) {
			activity.dismissAllDialogs();
			return;
		}

		BindManager.getInstance().requestFriendList(5,
				new FriendsListCallback(this));
	}
	
	final ThirdAccountFriendsAct activity;
}
