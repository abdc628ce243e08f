/*
 * Sets the state column of the rows keyed by userid for the first count friend extended-info
 * entries in the sync context, passing the id as a bound argument.
 */
package cn.talnerex.fengwo.service.push.sync;

import android.content.ContentValues;

import cn.talnerex.fengwo.service.data.DataTableCallback;
import cn.talnerex.fengwo.service.data.db.DatabaseTableAdapter;

import com.ixtetor.jni.STRU_FRIEND_EX_INFO;

class FriendStateWriter implements DataTableCallback {
    final FriendSyncContext syncContext;
    final int count;

    FriendStateWriter(FriendSyncContext syncContext, int count) {
        this.syncContext = syncContext;
        this.count = count;
    }

    @Override
    public void onAdapterReady(DatabaseTableAdapter adapter) {
        for (int i = 0; i < count; i++) {
            STRU_FRIEND_EX_INFO entry = (STRU_FRIEND_EX_INFO) syncContext.friendIds.get(i);
            int userId = entry._friendID;
            ContentValues values = new ContentValues();
            // Type 0 gives state 0 and every other type gives 1, a different mapping from the user
            // config sync, where types above 1 give 0.
            values.put("state", entry._friendType == 0 ? 0 : 1);
            adapter.update(values, "userid = ?", new String[]{String.valueOf(userId)});
        }
    }

    @Override
    public void onComplete() {
    }
}
