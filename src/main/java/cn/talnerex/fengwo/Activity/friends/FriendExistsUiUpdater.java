/*
 * Runs on the UI thread after FriendLookupTask's query and hands FindAct.showUser the looked-up
 * user together with the is-friend flag from the shared ItemState.
 */
package cn.talnerex.fengwo.Activity.friends;

import cn.talnerex.fengwo.model.ItemState;

class FriendExistsUiUpdater implements Runnable {
	final FriendLookupTask owner;
	final ItemState result;
	FriendExistsUiUpdater(FriendLookupTask owner, ItemState result) {
		this.owner = owner;
		this.result = result;
	}
	
	@Override
	public void run() {
		FindAct.showUser(owner.activity, owner.detail, result.selected);
	}
}
