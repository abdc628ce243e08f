/*
 * Rebuilds the temporary friend table from a batch of friend records. It clears the stored temps,
 * converts each record to a FriendTemp with group id 0, saves them all in one call, and then
 * promotes a pending friend token.
 */
package cn.talnerex.fengwo.service.push.sync;

import cn.talnerex.fengwo.model.FriendTemp;
import cn.talnerex.fengwo.service.SettingsManager;
import cn.talnerex.fengwo.service.push.FriendSyncManager;

import com.ixtetor.jni.STRU_FRIEND_EX_INFO;

import java.util.ArrayList;
import java.util.List;

/**
 * Saves the first friendCount entries of list as FriendTemp rows, bracketed by stop and start of
 * FriendSyncManager.
 */
class FriendListSaver implements Runnable {

    /**
     * Raw list whose first friendCount elements must be STRU_FRIEND_EX_INFO, or the cast in run
     * fails; it must hold at least friendCount entries.
     */
    final ArrayList list;
    final int friendCount;
    final PushSyncContext syncContext;

    FriendListSaver(PushSyncContext syncContext, ArrayList list, int friendCount){
        this.syncContext = syncContext;
        this.list = list;
        this.friendCount = friendCount;
    }

    @Override
    public void run() {
        FriendSyncManager.getInstance().stop();

        // Temps are cleared even when friendCount is zero, so an empty batch leaves no temps
        // stored.
        FriendSyncManager.clearTemps();
        // 批量保存
        if(friendCount > 0){
            STRU_FRIEND_EX_INFO info;
            List<FriendTemp> tmpFriendList = new ArrayList<FriendTemp>();
            for (int k = 0; k < friendCount; k++ ) {
                info = (STRU_FRIEND_EX_INFO) list.get(k);
                FriendTemp friend = new FriendTemp();
                friend.setAddTime(info._addTime);
                friend.setFriendGroupId((short) 0);
                friend.setFriendId(info._friendID);
                friend.setFriendName(info._friendName);
                friend.setFriendType(info._friendType);
                tmpFriendList.add(friend);
            }

            // 保存好友列表
            FriendSyncManager.saveTemps(tmpFriendList);

            // 用新的token替换好友token
            int token = SettingsManager.getInstance().getUserStore().getInt("SDKEY_NEW_FRIEND_TOKEN", 0);
            // A zero new token counts as none stored, so the existing friend token is kept.
            if(token != 0){
                SettingsManager.getInstance().getUserStore().put("SDKEY_FRIEND_TOKEN", token);
            }
        }

        FriendSyncManager.getInstance().start();
    }
}
