/*
 * Runnable that applies a completed friend add. For each Integer id it builds a FriendTemp entry
 * and removes the pending new-friend request, then queues callbacks on TNewFriendBase and
 * TUserConfig that reuse the same id list. It then stops FriendSyncManager, replaces its temp
 * entries and starts it again, notifies 3000036 with the caller's extras, and promotes a pending
 * blacklist token.
 */
package cn.talnerex.fengwo.service.push.sync;

import android.os.Bundle;

import cn.talnerex.fengwo.model.FriendTemp;
import cn.talnerex.fengwo.service.SettingsManager;
import cn.talnerex.fengwo.service.data.db.DBManager;
import cn.talnerex.fengwo.service.push.FriendSyncManager;
import cn.talnerex.fengwo.service.push.FriendDbHelper;
import cn.talnerex.fengwo.service.push.PcpConnectionManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加好友
 */
class AddFriendsTask implements Runnable {

    final PushSyncContext syncContext;
    /**
     * Raw list of Integer user ids, also read by both table callbacks.
     */
    final ArrayList friendIds;
    final Bundle extras;

    AddFriendsTask(PushSyncContext syncContext, ArrayList friendIds, Bundle extras) {
        this.syncContext = syncContext;
        this.friendIds = friendIds;
        this.extras = extras;
    }

    @Override
    public void run() {
        // 添加好友后须做的操作
        List<FriendTemp> friends = new ArrayList<FriendTemp>();
        // 设置临时好友分组、清空添加时间
        for (Object userObj : friendIds) {
            // Every element must be an Integer; any other type throws ClassCastException here.
            int userId = (Integer) userObj;
            FriendTemp friendTemp = new FriendTemp();
            friendTemp.setAddTime(0);
            friendTemp.setFriendGroupId((short) -2);
            friendTemp.setFriendId(userId);
            friendTemp.setFriendName("");
            friendTemp.setFriendType(-1);
            friends.add(friendTemp);
            // 删除新朋友请求
            FriendDbHelper.removeNewFriend(userId);
        }
        // Both callbacks hold this task and iterate friendIds again.
        DBManager.getInstance().runInTable("TNewFriendBase", new FriendIdInsertCallback(this));
        DBManager.getInstance().runInTable("TUserConfig", new UserConfigUpdateCallback(this));
        // Sync is stopped before clearAll and saveTemps and started only afterwards, so the temp
        // entries are replaced while it is not running.
        FriendSyncManager.getInstance().stop();
        FriendSyncManager.clearAll();
        FriendSyncManager.saveTemps(friends);
        FriendSyncManager.getInstance().start();
        // extras is forwarded unchanged as the 3000036 payload.
        PcpConnectionManager.getInstance().sendMessage(3000036, extras);

        // A new blacklist token of 0 counts as absent and leaves SDKEY_BLACKLIST_TOKEN as it was.
        int bt = SettingsManager.getInstance().getUserStore().getInt("SDKEY_NEW_BLACKLIST_TOKEN", 0);
        if (bt != 0) {
            SettingsManager.getInstance().getUserStore().put("SDKEY_BLACKLIST_TOKEN", bt);
        }
    }
}
