/*
 * Receives friend, blacklist and intimacy callbacks from the push client and turns them into
 * worker tasks, stored tokens and reply messages. Most request callbacks first clear the pending
 * check keyed by their request code and build a Bundle with the user id and three list tokens.
 * They then either answer at once through PcpConnectionManager or hand that Bundle to a
 * ThreadManager task that finishes the reply. Friend and blacklist tokens are kept in the user
 * store under a current key and a new key.
 */
package cn.talnerex.fengwo.service.push.sync;

import android.os.Bundle;

import cn.talnerex.fengwo.service.SettingsManager;
import cn.talnerex.fengwo.service.ThreadManager;
import cn.talnerex.fengwo.service.push.FriendSyncManager;
import cn.talnerex.fengwo.service.push.PcpConnectionManager;
import cn.talnerex.fengwo.service.push.RequestCheckManager;
import cn.talnerex.fengwo.service.push.UserConfigManager;
import cn.talnerex.fengwo.service.push.command.ContactSyncer;

import com.ixtetor.jni.STRU_FRIEND_EX_INFO;
import com.ixtetor.jni.STRU_FRIEND_INFO;
import com.ixtetor.jni.STRU_FRIEND_ONLINE_INFO;
import com.ixtetor.jni.STRU_FRIEND_SINGLE_STATE_INFO;
import com.ixtetor.listeners.PCFriendStateListener;

import java.util.ArrayList;

public class PushSyncContext implements PCFriendStateListener {

    @Override
    public void onGetFriendList(int result, ArrayList<STRU_FRIEND_EX_INFO> friends,
                                String pageIndex, String pageCount) {
        // Only a successful fetch does anything; both tasks get the same list and count, and a
        // null list gives count 0 while the null itself is still passed on.
        if (result == 0) {
            final int friendCount = friends == null ? 0 : friends.size();
            ThreadManager.getInstance().submit(new FriendListRunnable(this, friendCount, friends));

            ThreadManager.getInstance()
                    .submit(new FriendListSaver(this, friends, friendCount));

        }
    }

    @Override
    public void onSendBeFriendRqStateChanged(int result, int userId) {

    }

    @Override
    public void onAddTwoWayFriend(int result, int userId) {

    }

    @Override
    public void onBeAddedFriendStateChanged(int userId, String answer) {
        // The answer string is passed unchanged to FriendCheckTask on the worker pool; nothing is
        // replied from here.
        ThreadManager.getInstance().submit(new FriendCheckTask(this, userId, answer));
    }

    @Override
    public void onAddFriendStateChanged(int result, int userId, byte friendToken,
                                        byte blackToken, byte strangerToken) {
    }


    @Override
    public void onFriendChgStateChanged(ArrayList<STRU_FRIEND_EX_INFO> friendList,
                                        byte friendToken, byte blackToken, byte strangerToken) {
        // A null or empty change list submits no task, so the three tokens it came with are not
        // applied.
        if (friendList == null || friendList.size() == 0) {
            return;
        }
        ThreadManager.getInstance().submit(new FriendSyncContext(this,
                friendList, friendToken, blackToken, strangerToken));
    }

    @Override
    public void onGetIntimacyInfoStateChange(int result, int userId,
                                             int intimacyId, String jsonStr) {
        // The check key joins the two ids, e.g. user 15 and intimacy 3 give "15_3"; reply 3000012
        // goes out for every result, with the JSON passed through as KEY_EXTRA_DATA.
        RequestCheckManager.getInstance().removeCheck(userId + "_" + intimacyId);
        if (result == 0) {
            postIntimacyUpdate(result, userId, intimacyId, jsonStr);
        }

        Bundle data = new Bundle();
        data.putInt("KEY_RESULT", result);
        data.putInt("KEY_USER_ID", userId);
        data.putInt("KEY_INTIMACY_ID", intimacyId);
        data.putString("KEY_EXTRA_DATA", jsonStr);
        PcpConnectionManager.getInstance().sendMessage(3000012,
                data);
    }

    @Override
    public void onIntimacyUpdStateChange(int userId, int intimacyId, String jsonStr) {
        // Pushed intimacy updates carry no result code, so 0 is passed as the result.
        postIntimacyUpdate(0, userId, intimacyId, jsonStr);
    }

    /**
     * Hands the JSON and intimacy id to a PushJsonTask on the worker pool and returns without
     * waiting for it.
     */
    public static void postIntimacyUpdate(int result, int userId,
                                          int intimacyId, String jsonStr) {
        ThreadManager.getInstance().submit(new PushJsonTask(jsonStr, intimacyId));
    }

    @Override
    public void onDelFriendStateChanged(int result, int userId, byte friendToken,
                                        byte blackToken, byte strangerToken) {
        RequestCheckManager.getInstance().removeCheck(Integer.valueOf(3000033));
        Bundle data = new Bundle();
        data.putInt("KEY_USER_ID", userId);
        data.putByte("KEY_TOKEN_FRIEND_LIST", friendToken);
        data.putByte("KEY_TOKEN_BLACK_LIST", blackToken);
        data.putByte("KEY_TOKEN_STRANGER_LIST", strangerToken);


        // Result 1020003 is answered at once as 3000034; every other result, success included,
        // goes to FriendDeleteTask with a bundle that has no KEY_RESULT yet.
        if (result == 1020003) {
            data.putInt("KEY_RESULT", result);
            PcpConnectionManager.getInstance().sendMessage(3000034, data);
        } else {
            ThreadManager.getInstance().submit(
                    new FriendDeleteTask(this, userId, friendToken, result, data));
        }

    }

    @Override
    public void onAddFriend(int result, int userId, byte friendType, byte friendToken,
                            byte blackToken, byte strangerToken) {
        RequestCheckManager.getInstance().removeCheck(Integer.valueOf(3000043));

        Bundle data = new Bundle();
        data.putInt("KEY_RESULT", result);
        data.putInt("KEY_USER_ID", userId);
        data.putByte("KEY_TOKEN_FRIEND_LIST", friendToken);
        data.putByte("KEY_TOKEN_BLACK_LIST", blackToken);
        data.putByte("KEY_TOKEN_STRANGER_LIST", strangerToken);
        data.putInt("KEY_FRIEND_TYPE", friendType);

        // A successful add hands the bundle to FriendChangeTask, and any failure replies 3000044
        // here with the result already in the bundle.
        if (result == 0) {
            ThreadManager.getInstance()
                    .submit(new FriendChangeTask(this, friendType, userId, friendToken, data));
        } else {
            PcpConnectionManager.getInstance().sendMessage(
                    3000044, data);
        }

        // Result 1040003 also updates the stored friend state: a positive friendType stores 0, and
        // zero or a negative byte stores 1.
        if (result == 1040003) {
            UserConfigManager.getInstance().updateFriendsState(userId, friendType > 0 ? 0 : 1);
        }
    }

    @Override
    public void onUpdFriendStateChanged(int result, int userId, byte friendToken, byte blackToken,
                                       byte strangerToken) {
        RequestCheckManager.getInstance().removeCheck(Integer.valueOf(3000005));
        // Tokens are saved only on success, but 3000006 is sent for every result; Integer.valueOf
        // widens the byte, so a token of -5 is stored as -5.
        if (result == 0) {
            // update local friendToken
            SettingsManager.getInstance().getUserStore()
                    .put("SDKEY_FRIEND_TOKEN", Integer.valueOf(friendToken));
            SettingsManager.getInstance().getUserStore()
                    .put("SDKEY_NEW_FRIEND_TOKEN", Integer.valueOf(friendToken));
        }

        Bundle data = new Bundle();
        data.putInt("KEY_RESULT", result);
        data.putInt("KEY_USER_ID", userId);
        data.putByte("KEY_TOKEN_FRIEND_LIST", friendToken);
        data.putByte("KEY_TOKEN_BLACK_LIST", blackToken);
        data.putByte("KEY_TOKEN_STRANGER_LIST", strangerToken);
        PcpConnectionManager.getInstance().sendMessage(3000006, data);
    }

    @Override
    public void onDelStrangerStateChanged(int result, int userId, byte friendToken, byte blackToken,
                                         byte strangerToken) {
    }
    @Override
    public void onAddBlackListStateChanged(int result, int userId, byte friendToken,
                                          byte blackToken, byte strangerToken) {
        // Blacklist add and delete build the same bundle; KEY_RESULT is added here only on
        // failure, and on success the task adds it.
        RequestCheckManager.getInstance().removeCheck(Integer.valueOf(3000037));
        Bundle data = new Bundle();
        data.putInt("KEY_USER_ID", userId);
        data.putByte("KEY_TOKEN_FRIEND_LIST", friendToken);
        data.putByte("KEY_TOKEN_BLACK_LIST", blackToken);
        data.putByte("KEY_TOKEN_STRANGER_LIST", strangerToken);

        // Only result 0 starts BlackListRunnable, which writes its own KEY_RESULT and sends
        // 3000038; failures reply here with the server's result.
        if (result == 0) {
            ThreadManager.getInstance().submit(new BlackListRunnable(this, userId, data,
                    blackToken));
        } else {
            data.putInt("KEY_RESULT", result);
            PcpConnectionManager.getInstance().sendMessage(
                    3000038, data);
        }
    }

    @Override
    public void onDelBlackListStateChanged(int result, int userId, byte friendToken,
                                           byte blackToken, byte strangerToken) {
        RequestCheckManager.getInstance().removeCheck(Integer.valueOf(3000039));
        Bundle data = new Bundle();
        data.putInt("KEY_USER_ID", userId);
        data.putByte("KEY_TOKEN_FRIEND_LIST", friendToken);
        data.putByte("KEY_TOKEN_BLACK_LIST", blackToken);
        data.putByte("KEY_TOKEN_STRANGER_LIST", strangerToken);

        // Success goes to BlacklistAddTask with the bundle; any failure replies 3000040 here with
        // the result.
        if (result == 0) {
            ThreadManager.getInstance().submit(new BlacklistAddTask(this, userId, blackToken, data));
        } else {
            data.putInt("KEY_RESULT", result);
            PcpConnectionManager.getInstance().sendMessage(
                    3000040, data);
        }
    }

    @Override
    public void onFriendListStateChanged(int result, ArrayList<STRU_FRIEND_INFO> arrayList) {
    }

    @Override
    public void onFriendTokenStateChanged(int single, byte friendToken, byte blackToken,
            byte strangerToken) {
        
        // The old token is read before the new one is written. A stored 0 never matches, so it
        // always fetches the list; equal non-zero tokens only restart the friend sync.
        int oldFriendToken = SettingsManager.getInstance().getUserStore().getInt(
                "SDKEY_FRIEND_TOKEN", 0);
        
        // The new friend-token key gets friendToken before the comparison, so it is updated in
        // both branches.
        SettingsManager.getInstance().getUserStore().put("SDKEY_NEW_FRIEND_TOKEN",
                Integer.valueOf(friendToken));
        
        if (oldFriendToken != 0 && oldFriendToken == friendToken) {
            FriendSyncManager.getInstance().stop();
            FriendSyncManager.getInstance().start();
        } else {
            ContactSyncer.fetchFriendList();
        }

        // Only SDKEY_NEW_BLACKLIST_TOKEN is written here; SDKEY_BLACKLIST_TOKEN keeps its value,
        // and BlackListRunnable is one place that sets it.
        int oldBlackToken = SettingsManager.getInstance().getUserStore().getInt(
                "SDKEY_BLACKLIST_TOKEN", 0);
        SettingsManager.getInstance().getUserStore().put(
                "SDKEY_NEW_BLACKLIST_TOKEN", Integer.valueOf(blackToken));
    }

    @Override
    public void onQueryBeFriendStateChanged(int result, int userId) {

    }

    @Override
    public void onFriendOnlineStateChanged(ArrayList<STRU_FRIEND_ONLINE_INFO> arrayList) {
        // Null or empty online lists stop before a task is made; the single-state list below is
        // submitted with no such check.
        if (arrayList == null || arrayList.size() == 0) {
            return;
        }
        ThreadManager.getInstance().submit(new OnlineStatusUpdater(this, arrayList));
    }

    @Override
    public void onFriendSingleStateChanged(ArrayList<STRU_FRIEND_SINGLE_STATE_INFO> arrayList) {
        ThreadManager.getInstance().submit(new SingleStateUpdater(this, arrayList));
    }

    @Override
    public void onBlackListStateChanged(int result, ArrayList<Integer> arrayList) {
        Bundle data = new Bundle();
        data.putInt("KEY_RESULT", result);
        // On success the list put in the bundle is never null. Only a non-empty list starts
        // AddFriendsTask, which replies; an empty one is answered from here.
        if (result == 0) {
            data.putSerializable("KEY_DATA_LIST",
                    arrayList == null ? new ArrayList<Integer>(0) : arrayList);
            if (arrayList != null && arrayList.size() > 0) {
                ThreadManager.getInstance().submit(new AddFriendsTask(this, arrayList, data));
            } else {
                PcpConnectionManager.getInstance().sendMessage(3000036, data);
            }
        } else {
            PcpConnectionManager.getInstance().sendMessage(3000036, data);
        }
    }

    @Override
    public void onStrangerListStateChanged(int result, ArrayList<Integer> arrayList) {

    }

}
