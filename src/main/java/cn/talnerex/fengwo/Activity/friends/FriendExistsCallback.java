/*
 * Answers, for the user held by FriendLookupTask, whether the queried table has a row marking that
 * user as a friend, and stores the answer in the shared ItemState that FriendExistsUiUpdater
 * reads.
 */
package cn.talnerex.fengwo.Activity.friends;

import android.database.Cursor;

import cn.talnerex.fengwo.model.ItemState;
import cn.talnerex.fengwo.service.data.DataTableCallback;
import cn.talnerex.fengwo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.fengwo.utils.CursorUtils;

class FriendExistsCallback implements DataTableCallback {
	final FriendLookupTask owner;
	final ItemState result;
	
	FriendExistsCallback(FriendLookupTask owner, ItemState result) {
		this.owner = owner;
		this.result = result;
	}
	
	@Override
	public void onAdapterReady(DatabaseTableAdapter adapter) {
		// Matches rows with this friend_id, a friend_type above 0 and a friend_group_id of 0; for
		// user 42 the arguments are "42", "0", "0".
		Cursor cursor = adapter.query(new String[]{"friend_id"},
				"friend_id=? AND friend_type>? AND friend_group_id=?",
				new String[]{String.valueOf(owner.detail.getUserId()),
						String.valueOf(0)
						, String.valueOf(0)}, null, null, null);
		try {
			// Any matching row sets selected to true; the finally block closes the cursor even if
			// counting fails.
			result.selected = cursor.getCount() > 0;
		} finally {
			CursorUtils.close(cursor);
		}
	}

	@Override
	public void onComplete() {
		
	}
}
