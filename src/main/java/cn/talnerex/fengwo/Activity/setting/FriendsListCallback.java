/*
 * Receives the friend name list. An empty list shows the load-failed prompt on the UI thread;
 * otherwise the names go to fetchFriends with type 2. A loaded map list replaces the activity's
 * contactList.
 */
package cn.talnerex.fengwo.Activity.setting;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import cn.talnerex.fengwo.callback.NameListCallback;

class FriendsListCallback implements NameListCallback {

	FriendsListCallback(FriendsUserInfoCallback cal) {
		parent = cal;
	}

	@Override
	public void onStringListLoaded(ArrayList<String> relationTypes) {
		if (relationTypes.size() == 0) {
			parent.activity
					.runOnUiThread(new LoadFriendsFailedRunnable(this));
		} else {
			parent.activity.fetchFriends(relationTypes,
					(byte) 2);
		}
	}

	@Override
	public void onMapListLoaded(List<Map<String, String>> list) {
		parent.activity.contactList = list;
	}

	final FriendsUserInfoCallback parent;
}
