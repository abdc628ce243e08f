/*
 * Click handler bound to one Friend in a blacklist row; a tap sends a user operation for that
 * friend's user id through the ServiceClient singleton.
 */
package cn.talnerex.fengwo.Activity.other;

import android.view.View;

import cn.talnerex.fengwo.model.Friend;
import cn.talnerex.fengwo.service.ServiceClient;

class FriendClickListener implements View.OnClickListener {

	final Friend friend;
	final BlacklistCursorAdapter owner;

	FriendClickListener(BlacklistCursorAdapter owner, Friend mF) {
		this.owner = owner;
		this.friend = mF;
	}

	@Override
	public void onClick(View v) {
		ServiceClient.getInstance().sendUserOperation(friend.getUserId());
	}
}
