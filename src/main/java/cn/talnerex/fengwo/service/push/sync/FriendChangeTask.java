/*
 * Applies a single friend change (user id, friend type, token) to local data. It updates the
 * TFriend row, then upserts the TFriendTemp row and marks the friend state while FriendSyncManager
 * is stopped. Finally it restarts sync, sends a message with the extras and updates the friends
 * state.
 */
package cn.talnerex.fengwo.service.push.sync;

import android.os.Bundle;

import cn.talnerex.fengwo.service.data.db.DBManager;
import cn.talnerex.fengwo.service.push.FriendSyncManager;
import cn.talnerex.fengwo.service.push.FriendDbHelper;
import cn.talnerex.fengwo.service.push.PcpConnectionManager;
import cn.talnerex.fengwo.service.push.UserConfigManager;

class FriendChangeTask implements Runnable {

    /**
     * Read by FriendTypeUpdater and FriendTempInserter when they build their column values.
     */
    final byte friendType;
    final int userId;
    final PushSyncContext syncContext;
    final byte token;
    final Bundle extras;

    FriendChangeTask(PushSyncContext syncContext, byte friendType, int userId, byte token, Bundle extras){
        this.syncContext = syncContext;
        this.friendType = friendType;
        this.userId = userId;
        this.token = token;
        this.extras = extras;
    }

    @Override
    public void run() {

        // 更新通讯录中的属性
        DBManager.getInstance().runInTable("TFriend", new FriendTypeUpdater(this));

        // 更新通讯录
        FriendSyncManager.getInstance().stop();

        // The temp insert and the friend state update run between stop and start of
        // FriendSyncManager.
        DBManager.getInstance().runInTable("TFriendTemp", new FriendTempInserter(this));

        FriendDbHelper.updateFriendState(userId, 1);

        FriendSyncManager.getInstance().start();

        PcpConnectionManager.getInstance().sendMessage(3000044, extras);

        // Friends state is 0 for a positive friend type and 1 otherwise, e.g. type 2 gives 0 and
        // type 0 gives 1.
        UserConfigManager.getInstance().updateFriendsState(userId, (friendType > 0) ? 0 : 1);
    }
}
