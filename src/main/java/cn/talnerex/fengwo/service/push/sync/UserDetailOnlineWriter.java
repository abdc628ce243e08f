/*
 * Writes online and network status from each entry of the owning updater's online list into user
 * detail rows matched by user id, the same columns and values the friend table writer uses.
 */
package cn.talnerex.fengwo.service.push.sync;

import android.content.ContentValues;

import cn.talnerex.fengwo.service.data.DataTableCallback;
import cn.talnerex.fengwo.service.data.db.DatabaseTableAdapter;

import com.ixtetor.jni.STRU_FRIEND_ONLINE_INFO;

class UserDetailOnlineWriter implements DataTableCallback {
    final OnlineStatusUpdater owner;

    UserDetailOnlineWriter(OnlineStatusUpdater owner) {
        this.owner = owner;
    }

    @Override
    public void onAdapterReady(DatabaseTableAdapter adapter) {
        for (Object item : owner.onlineList) {
            STRU_FRIEND_ONLINE_INFO info = (STRU_FRIEND_ONLINE_INFO) item;
            ContentValues values = new ContentValues();
            values.put("online_status", info._onlineState);
            values.put("net_status", info._netType);
            // One update per entry; an id with no row changes nothing.
            adapter.update(values, "user_id=" + info._friendID, null);
        }
    }

    @Override
    public void onComplete() {
    }
}
