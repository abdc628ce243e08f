/*
 * Writes the online and network status from each entry of the owning updater's online list into
 * the rows of the table the adapter wraps, one update per entry keyed by user id.
 */
package cn.talnerex.fengwo.service.push.sync;

import android.content.ContentValues;

import cn.talnerex.fengwo.service.data.DataTableCallback;
import cn.talnerex.fengwo.service.data.db.DatabaseTableAdapter;

import com.ixtetor.jni.STRU_FRIEND_ONLINE_INFO;

class FriendOnlineWriter implements DataTableCallback {
    final OnlineStatusUpdater owner;

    FriendOnlineWriter(OnlineStatusUpdater owner) {
        this.owner = owner;
    }

    @Override
    public void onAdapterReady(DatabaseTableAdapter adapter) {
        for (Object item : owner.onlineList) {
            STRU_FRIEND_ONLINE_INFO info = (STRU_FRIEND_ONLINE_INFO) item;
            ContentValues values = new ContentValues();
            values.put("online_status", info._onlineState);
            values.put("net_status", info._netType);
            // The id is concatenated into the where clause; an id with no matching row updates
            // nothing.
            adapter.update(values, "user_id=" + info._friendID, null);
        }
    }

    @Override
    public void onComplete() {
    }
}
