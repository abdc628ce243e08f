/*
 * Fills an ItemState with a friend's name from the temp friend table and caches that name under
 * the friend id. With no matching row, the cache stores "UNKOWN" and the title is left unchanged.
 */
package cn.talnerex.fengwo.service;

import cn.talnerex.fengwo.model.FriendTemp;
import cn.talnerex.fengwo.model.ItemState;
import cn.talnerex.fengwo.service.cache.CacheManager;
import cn.talnerex.fengwo.service.data.DataTableCallback;
import cn.talnerex.fengwo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.fengwo.service.data.db.FriendTable2;

final class FriendNameCallback implements DataTableCallback {
	
	final int friendId;
	final ItemState friend;
	
	FriendNameCallback(int friendId, ItemState friend) {
		this.friendId = friendId;
		this.friend = friend;
	}
	
	@Override
	public void onAdapterReady(DatabaseTableAdapter adapter) {
		// A blank name still counts as found here, unlike in TempNameLoadCallback.
		FriendTemp f = ((FriendTable2)adapter).findByFriendId(friendId);
		if(f != null) {
			friend.title = f.getFriendName();
			CacheManager.getInstance().getStringCache().put(friendId, friend.title);
		}else {
			CacheManager.getInstance().getStringCache().put(friendId, "UNKOWN");
		}
	}
	
	@Override
	public void onComplete() {
		
	}
	
}
