/*
 * Database callback for FriendsRefreshTask that records, in the loading flag on the task's owner,
 * whether the friend table holds any rows; FriendListRefresher reads that flag later.
 */
package cn.talnerex.fengwo.Activity.friends;

import android.database.Cursor;

import cn.talnerex.fengwo.service.data.DataTableCallback;
import cn.talnerex.fengwo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.fengwo.service.data.db.FriendCursorMapper;

class FriendCountCallback  implements DataTableCallback {
	final FriendsRefreshTask owner;
	FriendCountCallback(FriendsRefreshTask owner) {
		this.owner = owner;
	}

	@Override
	public void onAdapterReady(DatabaseTableAdapter adapter) {
		FriendAct act = owner.get();
		FriendCursorMapper mapper;
		// If the activity is gone the flag keeps its previous value. For example, 3 rows set
		// loading to true and 0 rows set it to false; the cursor is closed either way.
		if (act != null) {
			mapper = (FriendCursorMapper) adapter;
			Cursor cursor = mapper.queryAll();
			if (cursor.getCount() > 0) {
				owner.owner.loading = true;
			} else {
				owner.owner.loading = false;
			}
			cursor.close();
		}
	}

	@Override
	public void onComplete() {
		
	}
}
