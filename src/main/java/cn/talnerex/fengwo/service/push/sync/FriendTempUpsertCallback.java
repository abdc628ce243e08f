/*
 * Writes the non-type-1 entries of a FriendSyncContext list into the temp friend table. Each entry
 * is updated by friend_id and inserted when no row matched, then the type-1 ids are deleted using
 * the prepared clause.
 */
package cn.talnerex.fengwo.service.push.sync;

import android.content.ContentValues;

import cn.talnerex.fengwo.service.data.DataTableCallback;
import cn.talnerex.fengwo.service.data.db.DatabaseTableAdapter;

import com.ixtetor.jni.STRU_FRIEND_EX_INFO;

/**
 * 保存好友列表到临时表
 */
class FriendTempUpsertCallback implements DataTableCallback {

    final FriendSyncContext owner;
    final int count;
    final String where;

    FriendTempUpsertCallback(FriendSyncContext context, int len, String where) {
        this.owner = context;
        this.count = len;
        this.where = where;
    }

    @Override
    public void onAdapterReady(DatabaseTableAdapter adapter) {
        // count is the list size captured when the callback was built.
        for (int i = 0; i < count; i++) {
            STRU_FRIEND_EX_INFO info = (STRU_FRIEND_EX_INFO) owner.friendIds.get(i);
            if (info._friendType != 1) {
                ContentValues values = new ContentValues();
                values.put("friend_name", info._friendName);
                // The group is reset to 0 for every synced entry, overwriting any earlier group.
                values.put("friend_group_id", (short) 0);
                values.put("friend_type", info._friendType);
                values.put("add_time", info._addTime);
                // An existing row keeps its identity and only its name, group, type and add time
                // change; friend_id is added to the values only for the insert.
                int re = adapter.update(values, "friend_id=" + info._friendID, null);
                if (re <= 0) {
                    values.put("friend_id", info._friendID);
                    adapter.insert(null, values);
                }
            }
        }
        // Deletes the type-1 ids; the clause names TFriend's user_id, which is friend_id here.
        if (where != null) {
            adapter.delete(where.replace("user_id", "friend_id"), null);
        }
    }

    @Override
    public void onComplete() {
    }
}
