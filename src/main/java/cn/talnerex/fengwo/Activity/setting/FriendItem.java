/*
 * An immutable record of one friend row that also holds the screen it belongs to, so row code can
 * reach that screen.
 */
package cn.talnerex.fengwo.Activity.setting;

/**
 * One Weibo friend of the list: the Fengwo id, the Weibo name and avatar url, and whether the
 * friend is registered (> 0) or not (-1).
 */
class FriendItem {
	FriendItem(ThirdAccountFriendsAct act, int id, String friendName,
			String url, int status) {
		activity = act;
		userId = id;
		name = friendName;
		avatarUrl = url;
		registerStatus = status;
	}

	final ThirdAccountFriendsAct activity;
	final int userId;
	final String name;
	final String avatarUrl;
	final int registerStatus;
}
