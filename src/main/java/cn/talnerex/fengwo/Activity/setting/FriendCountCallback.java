/*
 * Callback that LoadFriendCountTask uses on the TFriend table: it casts the adapter to FriendTable
 * and writes countFriends into the shared ItemState, which the task reads after queryTable
 * returns.
 */
package cn.talnerex.fengwo.Activity.setting;

import cn.talnerex.fengwo.model.ItemState;
import cn.talnerex.fengwo.service.data.DataTableCallback;
import cn.talnerex.fengwo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.fengwo.service.data.db.FriendTable;

class FriendCountCallback implements DataTableCallback{
	final LoadFriendCountTask parent;
	final ItemState holder;
	FriendCountCallback(LoadFriendCountTask parent, ItemState holder){
		this.parent = parent;
		this.holder = holder;
	}
	@Override
	public void onAdapterReady(DatabaseTableAdapter databaseAdapter) {
		holder.count = ((FriendTable)databaseAdapter).countFriends();
	}
	@Override
	public void onComplete() {
		
	}	
}
