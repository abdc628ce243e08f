/*
 * Runnable that applies a friend deletion. When the user is still in the friend table, it drops
 * the new-friend request, sets friends state 1 and stores the token under both friend-token keys.
 * When the server code rc is 0, it queues deletes of that user's data in four tables, then reports
 * on 3000034.
 */
package cn.talnerex.fengwo.service.push.sync;

import android.os.Bundle;

import cn.talnerex.fengwo.service.SettingsManager;
import cn.talnerex.fengwo.service.data.db.DBManager;
import cn.talnerex.fengwo.service.push.FriendSyncManager;
import cn.talnerex.fengwo.service.push.FriendDbHelper;
import cn.talnerex.fengwo.service.push.PcpConnectionManager;
import cn.talnerex.fengwo.service.push.UserConfigManager;

/**
 * 删除好友
 */
class FriendDeleteTask implements Runnable {

    final PushSyncContext syncContext;
    final int userId;
    final byte token;
    final Bundle resultBundle;
    /**
     * Server result code; 0 enables the table cleanup.
     */
    final int rc;

    FriendDeleteTask(PushSyncContext syncContext, int userId, byte token, int rc, Bundle resultBundle) {
        this.syncContext = syncContext;
        this.userId = userId;
        this.token = token;
        this.rc = rc;
        this.resultBundle = resultBundle;
    }

    @Override
    public void run() {
        boolean isOk = FriendSyncManager.existsInFriendTable(userId);
        if (isOk) {
            // 删除新朋友请求
            FriendDbHelper.removeNewFriend(userId);
            // 更新好友关系状态
            UserConfigManager.getInstance().updateFriendsState(userId, 1);
            SettingsManager.getInstance().getUserStore().put("SDKEY_FRIEND_TOKEN", (int) token);
            SettingsManager.getInstance().getUserStore().put("SDKEY_NEW_FRIEND_TOKEN", (int) token);
        }
        // Cleanup depends only on rc, not on whether the user was found.
        if (rc == 0) {
            DBManager.getInstance().runInTable("TPNMessage", new PendingMessageDeleteCallback(this));
            DBManager.getInstance().runInTable("TPNMessageTemp", new TempMessageDeleteCallback(this));
            DBManager.getInstance().runInTable("TMessageItem", new MessageItemDeleteCallback(this));
            DBManager.getInstance().runInTable("TNewFriendBase", new NewFriendDeleteCallback(this));
        }
        int result = 0;
        if (!isOk) {
            // The result is 0 whenever the user was found; otherwise it is rc, or -1 when rc is 0.
            // So not found with rc 5 reports 5, and not found with rc 0 reports -1.
            result = rc == 0 ? -1 : rc;
        }
        resultBundle.putInt("KEY_RESULT", result);
        PcpConnectionManager.getInstance().sendMessage(3000034, resultBundle);
    }
}
