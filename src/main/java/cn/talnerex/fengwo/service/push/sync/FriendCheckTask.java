/*
 * Runnable that records a new-friend request with its description and raises event 5 on
 * PushEventHub only when FriendDbHelper.addNewFriend reports success.
 */
package cn.talnerex.fengwo.service.push.sync;

import cn.talnerex.fengwo.service.push.FriendDbHelper;
import cn.talnerex.fengwo.service.push.PushEventHub;

/**
 * 验证新好友回复
 */
class FriendCheckTask implements Runnable {

    final PushSyncContext syncContext;
    final int userId;
    final String desc;

    FriendCheckTask(PushSyncContext syncContext, int userId, String desc) {
        this.syncContext = syncContext;
        this.userId = userId;
        this.desc = desc;
    }

    @Override
    public void run() {
        if (FriendDbHelper.addNewFriend(userId, desc)) {
            PushEventHub.getInstance().send(5);
        }
    }
}
