/*
 * Forwards a click on one avatar of the online-users row to the FeedAdapter's ItemClickListener,
 * with that slot's index and user.
 */
package cn.talnerex.fengwo.adapter;

import android.view.View;

import cn.talnerex.fengwo.model.RecentOnlineUser;

class AvatarClickListener implements View.OnClickListener{
	final int position;
	final RecentOnlineUser[] users;
	final FeedAdapter owner;
	AvatarClickListener(FeedAdapter owner, int position, RecentOnlineUser[] users) {
		this.owner = owner;
		this.position = position;
		this.users = users;
	}
	@Override
	public void onClick(View v) {
		// The listener is read at click time, so one set after binding still gets the event; with
		// none set, the click is ignored.
		if(owner.clickListener != null) {
			owner.clickListener.onUserClicked(v, position, users[position]);
		}
	}
}
