/*
 * Runs the same pass over TFriend as the temp-table callback but only updates. Non-type-1 entries
 * get name, group 0 and type set by user_id, and type-1 ids are deleted with the where clause
 * unchanged.
 */
package cn.talnerex.fengwo.service.push.sync;

import android.content.ContentValues;

import cn.talnerex.fengwo.service.data.DataTableCallback;
import cn.talnerex.fengwo.service.data.db.DatabaseTableAdapter;

import com.ixtetor.jni.STRU_FRIEND_EX_INFO;

/**
 * 保存好友列表到正式表
 */
class FriendUpsertCallback implements DataTableCallback {

    final FriendSyncContext owner;
    final int count;
    final String where;

    FriendUpsertCallback(FriendSyncContext context, int len, String where) {
        this.owner = context;
        this.count = len;
        this.where = where;
    }

    @Override
    public void onAdapterReady(DatabaseTableAdapter adapter) {
        for (int i = 0; i < count; i++) {
            STRU_FRIEND_EX_INFO info = (STRU_FRIEND_EX_INFO) owner.friendIds.get(i);
            if (info._friendType != 1) {
                ContentValues values = new ContentValues();
                values.put("name", info._friendName);
                values.put("friend_group_id", (short) 0);
                values.put("friend_type", info._friendType);
                // No insert follows, so an id with no TFriend row is not added here, and add_time
                // is not written to this table.
                adapter.update(values, "user_id=" + info._friendID, null);
            }
        }
        if (where != null) {
            adapter.delete(where, null);
        }
    }

    @Override
    public void onComplete() {
    }
}
