/*
 * Opens NewFriendsAct through FriendAct.openActivity whenever the view it is set on is clicked.
 */
package cn.talnerex.fengwo.Activity.friends;

import android.view.View;

class OpenNewFriendsClickListener implements View.OnClickListener {
	final FriendAct owner;
	OpenNewFriendsClickListener(FriendAct owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View arg0) {
		owner.openActivity(NewFriendsAct.class);
	}
}
