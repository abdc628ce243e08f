/*
 * Looks up the task's user in the temp friend table. When a row with a non-blank name exists, puts
 * that name into the shared ItemState and into the string cache keyed by user id. Otherwise the
 * cache receives "UNKOWN" and the ItemState title is left untouched.
 */
package cn.talnerex.fengwo.service;

import cn.talnerex.fengwo.model.FriendTemp;
import cn.talnerex.fengwo.model.ItemState;
import cn.talnerex.fengwo.service.cache.CacheManager;
import cn.talnerex.fengwo.service.data.DataTableCallback;
import cn.talnerex.fengwo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.fengwo.service.data.db.FriendTable2;
import cn.talnerex.fengwo.utils.StringUtils;

class TempNameLoadCallback implements DataTableCallback {
	
	final NameLoadTask task;
	final ItemState friend;
	
	TempNameLoadCallback(NameLoadTask task, ItemState friend) {
		this.task = task;
		this.friend = friend;
	}
	
	@Override
	public void onAdapterReady(DatabaseTableAdapter adapter) {
		FriendTemp f = ((FriendTable2)adapter).findByFriendId(task.userId);
		// Unlike FriendNameCallback, a blank name counts as missing here.
		if(f != null && !StringUtils.isBlank(f.getFriendName())) {
			friend.title = f.getFriendName();
			CacheManager.getInstance().getStringCache().put(task.userId, friend.title);
		}else {
			CacheManager.getInstance().getStringCache().put(task.userId, "UNKOWN");
		}
	}
	
	@Override
	public void onComplete() {
		
	}
	
}
