/*
 * Applies a batch of friend single-state entries when run. The state of each entry is parsed into
 * online and network status and set on the cached user detail, then writers for the user detail
 * and friend tables parse the same list again, and event 7 is sent on the push event hub.
 */
package cn.talnerex.fengwo.service.push.sync;

import cn.talnerex.fengwo.model.OnlineInfo;
import cn.talnerex.fengwo.model.UserDetail;
import cn.talnerex.fengwo.service.cache.CacheManager;
import cn.talnerex.fengwo.service.data.db.DBManager;
import cn.talnerex.fengwo.service.push.PushEventHub;

import com.ixtetor.jni.STRU_FRIEND_SINGLE_STATE_INFO;

import java.util.ArrayList;

import org.json.JSONException;

/**
 * Applies friends' single state (parsed via OnlineInfo) to the cache and the local DB.
 */
class SingleStateUpdater implements Runnable {
    final PushSyncContext syncContext;
    /**
     * Raw list shared with both writers, which parse each entry again rather than reuse the values
     * set in run.
     */
    final ArrayList statusList;

    SingleStateUpdater(PushSyncContext syncContext, ArrayList statusList) {
        this.syncContext = syncContext;
        this.statusList = statusList;
    }

    @Override
    public void run() {
        for (Object item : statusList) {
            STRU_FRIEND_SINGLE_STATE_INFO stateInfo = (STRU_FRIEND_SINGLE_STATE_INFO) item;
            UserDetail detail = (UserDetail) CacheManager.getInstance().getUserDetailCache().get(Integer.valueOf(stateInfo._friendID));
            if (detail != null) {
                try {
                    // A state that fails to parse leaves the cached detail unchanged; the writers
                    // also skip an entry when parsing throws there.
                    OnlineInfo info = new OnlineInfo(stateInfo._state);
                    detail.setOnlineStatus(info.getOnlineStatus());
                    detail.setNetStatus(info.getNetType());
                } catch (JSONException ignored) {
                }
            }
        }
        DBManager.getInstance().runInTable("TUserDetail", new UserDetailSingleStateWriter(this));
        DBManager.getInstance().runInTable("TFriend", new FriendSingleStateWriter(this));
        PushEventHub.getInstance().send(7);
    }
}
