/*
 * Runnable that confirms a blacklist add: when the user is found in the friend table, it stores
 * the token under both blacklist keys. It then reports 0 or -1 on 3000040 in the caller's bundle.
 */
package cn.talnerex.fengwo.service.push.sync;

import android.os.Bundle;

import cn.talnerex.fengwo.service.SettingsManager;
import cn.talnerex.fengwo.service.push.FriendSyncManager;
import cn.talnerex.fengwo.service.push.PcpConnectionManager;

/**
 * 加入黑名单
 */
class BlacklistAddTask implements Runnable {

    final int userId;
    final byte token;
    final Bundle resultBundle;
    final PushSyncContext syncContext;

    /**
     * The first parameter is the sync context and token1 is the blacklist token.
     */
    BlacklistAddTask(PushSyncContext token, int userId, byte token1, Bundle resultBundle) {
        this.syncContext = token;
        this.userId = userId;
        this.token = token1;
        this.resultBundle = resultBundle;
    }

    @Override
    public void run() {
        boolean isOk = FriendSyncManager.existsInFriendTable(userId);
        if (isOk) {
            // The byte token is widened to int, so a byte of -1 is stored as -1, not 255.
            SettingsManager.getInstance().getUserStore().put("SDKEY_BLACKLIST_TOKEN", (int) token);
            SettingsManager.getInstance().getUserStore().put("SDKEY_NEW_BLACKLIST_TOKEN", (int) token);
        }
        // Tokens are written only on success, but the result is always sent.
        resultBundle.putInt("KEY_RESULT", isOk ? 0 : -1);
        PcpConnectionManager.getInstance().sendMessage(3000040, resultBundle);
    }
}
