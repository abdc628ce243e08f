/*
 * Parses the state of each single-state entry in the owning updater's list into online and network
 * status, and writes both into rows of the table the adapter wraps, matched by user id.
 */
package cn.talnerex.fengwo.service.push.sync;

import android.content.ContentValues;

import cn.talnerex.fengwo.model.OnlineInfo;
import cn.talnerex.fengwo.service.data.DataTableCallback;
import cn.talnerex.fengwo.service.data.db.DatabaseTableAdapter;

import com.ixtetor.jni.STRU_FRIEND_SINGLE_STATE_INFO;

import org.json.JSONException;

class FriendSingleStateWriter implements DataTableCallback {
    final SingleStateUpdater owner;

    FriendSingleStateWriter(SingleStateUpdater owner) {
        this.owner = owner;
    }

    @Override
    public void onAdapterReady(DatabaseTableAdapter adapter) {
        for (Object item : owner.statusList) {
            STRU_FRIEND_SINGLE_STATE_INFO stateInfo = (STRU_FRIEND_SINGLE_STATE_INFO) item;
            try {
                // The OnlineInfo constructor may throw JSONException; that entry is then skipped
                // and the loop goes on, so one bad state does not stop the rest of the batch.
                OnlineInfo info = new OnlineInfo(stateInfo._state);
                ContentValues values = new ContentValues();
                values.put("online_status", info.getOnlineStatus());
                values.put("net_status", info.getNetType());
                adapter.update(values, "user_id=" + stateInfo._friendID, null);
            } catch (JSONException ignored) {
            }
        }
    }

    @Override
    public void onComplete() {
    }
}
