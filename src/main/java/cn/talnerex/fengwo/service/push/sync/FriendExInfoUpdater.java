/*
 * Once handed the user config table, walks the first count friend extended-info entries of the
 * sync context, turns each friend type into a state, and inserts a row for any user who has none.
 * After the loop it sends message 1000012 through the connection manager, but only if at least one
 * existing row held a different state.
 */
package cn.talnerex.fengwo.service.push.sync;

import cn.talnerex.fengwo.model.UserConfig;
import cn.talnerex.fengwo.service.data.DataTableCallback;
import cn.talnerex.fengwo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.fengwo.service.data.db.UserConfigTable;
import cn.talnerex.fengwo.service.push.PcpConnectionManager;

import com.ixtetor.jni.STRU_FRIEND_EX_INFO;

/**
 * Syncs friend states into the user config table: inserts missing rows,
 * updates rows whose state changed and notifies when anything changed.
 */
class FriendExInfoUpdater implements DataTableCallback {
    final FriendSyncContext syncContext;
    /**
     * Number of leading entries of syncContext.friendIds to read; it must not exceed the list size
     * or get(i) throws.
     */
    final int count;

    FriendExInfoUpdater(FriendSyncContext syncContext, int count) {
        this.syncContext = syncContext;
        this.count = count;
    }

    @Override
    public void onAdapterReady(DatabaseTableAdapter adapter) {
        // The cast assumes this callback only runs against the user config table; any other
        // adapter throws ClassCastException.
        UserConfigTable table = (UserConfigTable) adapter;
        boolean anyChanged = false;
        for (int i = 0; i < count; i++) {
            STRU_FRIEND_EX_INFO entry = (STRU_FRIEND_EX_INFO) syncContext.friendIds.get(i);
            int userId = entry._friendID;
            UserConfig localConfig = table.getByUserId(userId);
            // Types 0 and 1 map to state 1, and any type above 1 maps to 0; type 2, for example,
            // gives 0.
            final int newState = entry._friendType > 1 ? 0 : 1;

            if (localConfig == null) {
                UserConfig newConfig = new UserConfig();
                newConfig.setUserId(userId);
                newConfig.setFriendsState(newState);
                table.insertConfig(newConfig);
            } else {
                int friendsState = localConfig.getFriendsState();
                boolean changed = friendsState != newState;
                anyChanged |= changed;
                // only existing rows whose state changed are rewritten
                if (changed) {
                    // Because newState is 0 or 1, a change from stored state 0 means going to 1,
                    // and only then is meet time reset.
                    if (friendsState == 0) {
                        localConfig.setMeetTime(0);
                    }
                    localConfig.setFriendsState(newState);
                    table.updateConfig(localConfig);
                }
            }
        }
        // Inserted rows never set anyChanged, so a batch of only new users sends no message.
        if (anyChanged) {
            PcpConnectionManager.getInstance().sendMessage(1000012, null);
        }
    }

    @Override
    public void onComplete() {
    }
}
