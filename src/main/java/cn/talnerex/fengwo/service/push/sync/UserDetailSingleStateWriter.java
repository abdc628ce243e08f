/*
 * Parses each single-state entry of the owning updater into online and network status and writes
 * both into rows matched by user id in the table the adapter wraps.
 */
package cn.talnerex.fengwo.service.push.sync;

import android.content.ContentValues;

import cn.talnerex.fengwo.model.OnlineInfo;
import cn.talnerex.fengwo.service.data.DataTableCallback;
import cn.talnerex.fengwo.service.data.db.DatabaseTableAdapter;

import com.ixtetor.jni.STRU_FRIEND_SINGLE_STATE_INFO;

import org.json.JSONException;

class UserDetailSingleStateWriter implements DataTableCallback {
    final SingleStateUpdater owner;

    UserDetailSingleStateWriter(SingleStateUpdater owner) {
        this.owner = owner;
    }

    @Override
    public void onAdapterReady(DatabaseTableAdapter adapter) {
        for (Object item : owner.statusList) {
            STRU_FRIEND_SINGLE_STATE_INFO stateInfo = (STRU_FRIEND_SINGLE_STATE_INFO) item;
            try {
                // The state is parsed again here rather than taken from the cache step; a
                // JSONException drops only this entry's update and the loop goes on.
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
