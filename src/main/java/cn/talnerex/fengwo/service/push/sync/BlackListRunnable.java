/*
 * Runs on a worker thread after PushSyncContext sees a successful blacklist add, and clears the
 * blocked user's local traces. The friend-or-temp check, four table deletions and the new-friend
 * removal finish before the reply goes out. The bundle arrives holding the user id and three list
 * tokens; run adds KEY_RESULT and sends 3000038, then stores the token, updates the friend state
 * and clears messages. Each table deleter reads userId through its owner field.
 */
package cn.talnerex.fengwo.service.push.sync;

import android.os.Bundle;

import cn.talnerex.fengwo.service.SettingsManager;
import cn.talnerex.fengwo.service.data.db.DBManager;
import cn.talnerex.fengwo.service.push.FriendSyncManager;
import cn.talnerex.fengwo.service.push.FriendDbHelper;
import cn.talnerex.fengwo.service.push.PcpConnectionManager;
import cn.talnerex.fengwo.service.push.PushStateManager;
import cn.talnerex.fengwo.service.push.UserConfigManager;

class BlackListRunnable implements Runnable {
    final PushSyncContext owner;
    final int userId;
    final Bundle bundle;
    final byte blackToken;

    BlackListRunnable(PushSyncContext owner, int userId, Bundle bundle, byte blackToken) {
        this.owner = owner;
        this.userId = userId;
        this.bundle = bundle;
        this.blackToken = blackToken;
    }

    @Override
    public void run() {
        // check the chat session of this user while the checker is stopped
        FriendSyncManager.getInstance().stop();
        // The friend-or-temp check runs between stop and start, so the friend sync is halted while
        // it reads; its answer is kept for KEY_RESULT.
        boolean stopped = FriendSyncManager.isFriendOrTemp(userId);
        FriendSyncManager.getInstance().start();

        // remove new friend
        FriendDbHelper.removeNewFriend(userId);

        DBManager.getInstance().runInTable("TPNMessage",
                new PnMessageDeleter(BlackListRunnable.this));
        DBManager.getInstance().runInTable("TPNMessageTemp",
                new PnMessageTempDeleter(BlackListRunnable.this));

        DBManager.getInstance().runInTable("TMessageItem",
                new MessageItemDeleter(BlackListRunnable.this));

        DBManager.getInstance().runInTable("TNewFriendBase",
                new NewFriendBaseDeleter(BlackListRunnable.this));

        // KEY_RESULT is 0 only if the user was a friend or temporary contact at the check,
        // otherwise -1; the deletions above run either way.
        bundle.putInt("KEY_RESULT", stopped ? 0 : -1);

        PcpConnectionManager.getInstance().sendMessage(
                3000038, bundle);

        // update local blackToken
        SettingsManager.getInstance().getUserStore()
                .put("SDKEY_BLACKLIST_TOKEN", Integer.valueOf(blackToken));
        // Both the current and new blacklist keys end with the same value; Integer.valueOf widens
        // the byte, so a token byte of -5 is stored as int -5.
        SettingsManager.getInstance().getUserStore()
                .put("SDKEY_NEW_BLACKLIST_TOKEN", Integer.valueOf(blackToken));

        // update configuration
        UserConfigManager.getInstance().updateFriendsState(userId, 1);

        // clear messages of this user
        PushStateManager.clearMessages(userId);
    }
}
