/*
 * Applies a RemarkUpdateTask's remark to the friend table. It loads the friend by user id, stores
 * the remark, recomputes the sort key and writes the row back. A missing friend is skipped.
 */
package cn.talnerex.fengwo.service;

import cn.talnerex.fengwo.model.Friend;
import cn.talnerex.fengwo.service.data.DataTableCallback;
import cn.talnerex.fengwo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.fengwo.service.data.db.FriendTable;
import cn.talnerex.fengwo.utils.StringUtils;

class FriendRemarkWriter implements DataTableCallback {
	
	final RemarkUpdateTask task; 
	
	FriendRemarkWriter(RemarkUpdateTask task) {
		this.task = task;
	}

	@Override
	public void onAdapterReady(DatabaseTableAdapter adapter) {
		final FriendTable table = (FriendTable)adapter;
		final Friend friend = table.getByUserId(task.userId);
		if(friend != null) {
			friend.setRemark(task.remark);
			// The sort key comes from the remark, or from the friend's name when the remark is
			// blank, so clearing a remark re-indexes the friend by name.
			friend.setSortKey(StringUtils.getIndexLetter(StringUtils.isBlank(task.remark) ?
					friend.getName() : task.remark));
			table.updateFriend(friend);
		}
	}

	@Override
	public void onComplete() {
		
	}
	
}
