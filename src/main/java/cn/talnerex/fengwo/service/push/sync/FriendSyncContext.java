/*
 * Runnable that applies a full friend list from the server. Type-1 entries are collected into an
 * IN clause for deletion, and other entries are written to TFriendTemp and then TFriend by
 * callbacks that read this object's list. FriendSyncManager is stopped until the user-config and
 * new-friend callbacks are queued. Afterwards the friend token is saved under both keys and event
 * 8 carries all three tokens.
 */
package cn.talnerex.fengwo.service.push.sync;

import android.os.Bundle;

import cn.talnerex.fengwo.service.SettingsManager;
import cn.talnerex.fengwo.service.data.db.DBManager;
import cn.talnerex.fengwo.service.push.FriendSyncManager;
import cn.talnerex.fengwo.service.push.PushEventHub;

import com.ixtetor.jni.STRU_FRIEND_EX_INFO;

import java.util.ArrayList;

/**
 * 同步好友列表
 */
class FriendSyncContext implements Runnable {

    final PushSyncContext syncContext;
    /**
     * Raw list whose elements must be STRU_FRIEND_EX_INFO; callbacks read it by index up to the
     * captured length.
     */
    final ArrayList friendIds;
    final byte friendToken;
    final byte blackToken;
    final byte strangerToken;

    FriendSyncContext(PushSyncContext context, ArrayList friendList, byte token, byte blackToken, byte strangerToken) {
        this.syncContext = context;
        this.friendIds = friendList;
        this.friendToken = token;
        this.blackToken = blackToken;
        this.strangerToken = strangerToken;
    }

    @Override
    public void run() {
        // 整理数据，将好友信息分成两部分处理
        FriendSyncManager.getInstance().stop();
        final int len = friendIds.size();
        if (len > 0) {
            StringBuilder ids = new StringBuilder();
            for (int i = 0; i < len; i++) {
                STRU_FRIEND_EX_INFO info = (STRU_FRIEND_EX_INFO) friendIds.get(i);
                if (info._friendType == 1) {
                    ids.append(info._friendID);
                    ids.append(',');
                }
            }
            String where = null;
            // Only type-1 ids add text: with ids 7 and 9 the builder holds 7,9 plus a trailing
            // comma, which is dropped to give user_id IN (7,9). With no type-1 ids, where stays
            // null and no delete runs.
            if (ids.length() > 1) {
                ids.deleteCharAt(ids.length() - 1);
                where = "user_id IN (" + ids.toString() + ")";
            }
            // 1. 保存到临时表
            DBManager.getInstance().runInTable("TFriendTemp", new FriendTempUpsertCallback(this, len, where));
            // 2. 更新正式表
            DBManager.getInstance().runInTable("TFriend", new FriendUpsertCallback(this, len, where));
        }
        // These two callbacks are queued even for an empty list, with len 0.
        DBManager.getInstance().runInTable("TUserConfig", new FriendExInfoUpdater(this, len));
        DBManager.getInstance().runInTable("TNewFriendBase", new FriendStateWriter(this, len));
        FriendSyncManager.getInstance().start();
        // The friend token is saved whatever the list size, after sync has been restarted.
        SettingsManager.getInstance().getUserStore().put("SDKEY_FRIEND_TOKEN", (int) friendToken);
        SettingsManager.getInstance().getUserStore().put("SDKEY_NEW_FRIEND_TOKEN", (int) friendToken);
        Bundle data = new Bundle();
        data.putByte("KEY_TOKEN_FRIEND_LIST", friendToken);
        data.putByte("KEY_TOKEN_BLACK_LIST", blackToken);
        data.putByte("KEY_TOKEN_STRANGER_LIST", strangerToken);
        PushEventHub.getInstance().send(8, data);
    }
}
