/*
 * Applies a batch of friend online entries in three steps when run: it sets the values on cached
 * user details in memory, then queues writes of the same values to the user detail and friend
 * tables through writers that read this object's list, and last it sends event 6 on the push event
 * hub.
 */
package cn.talnerex.fengwo.service.push.sync;

import cn.talnerex.fengwo.model.UserDetail;
import cn.talnerex.fengwo.service.cache.CacheManager;
import cn.talnerex.fengwo.service.data.db.DBManager;
import cn.talnerex.fengwo.service.push.PushEventHub;

import com.ixtetor.jni.STRU_FRIEND_ONLINE_INFO;

import java.util.ArrayList;

/**
 * Applies friends' online and network status to the cache and the local DB.
 */
class OnlineStatusUpdater implements Runnable {
    final PushSyncContext syncContext;
    /**
     * Raw list read here and by both writers created in run; every element must be a friend online
     * info entry or the casts fail.
     */
    final ArrayList onlineList;

    OnlineStatusUpdater(PushSyncContext syncContext, ArrayList onlineList) {
        this.syncContext = syncContext;
        this.onlineList = onlineList;
    }

    @Override
    public void run() {
        for (Object item : onlineList) {
            STRU_FRIEND_ONLINE_INFO onlineInfo = (STRU_FRIEND_ONLINE_INFO) item;
            UserDetail detail = (UserDetail) CacheManager.getInstance().getUserDetailCache().get(Integer.valueOf(onlineInfo._friendID));
            // Users missing from the cache are skipped here but still get their table rows
            // updated.
            if (detail != null) {
                detail.setOnlineStatus(onlineInfo._onlineState);
                detail.setNetStatus(onlineInfo._netType);
            }
        }
        DBManager.getInstance().runInTable("TUserDetail", new UserDetailOnlineWriter(this));
        DBManager.getInstance().runInTable("TFriend", new FriendOnlineWriter(this));
        PushEventHub.getInstance().send(6);
    }
}
