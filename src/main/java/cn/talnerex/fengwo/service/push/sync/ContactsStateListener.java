/*
 * Receives contact and profile callbacks from the push client and turns them into local updates
 * and internal messages. Property cache lists go to a ThreadManager task, and master info is saved
 * through a DBManager table callback. Results are reported as PcpConnectionManager message codes.
 * Contact upload pages are steered through PushSessionManager, which must hold the page index
 * being answered. Several callbacks have empty bodies.
 */
package cn.talnerex.fengwo.service.push.sync;

import android.os.Bundle;
import android.text.TextUtils;

import cn.talnerex.fengwo.model.ItemState;
import cn.talnerex.fengwo.model.MasterInfo;
import cn.talnerex.fengwo.model.UserDetail;
import cn.talnerex.fengwo.service.AccountManager;
import cn.talnerex.fengwo.service.ThreadManager;
import cn.talnerex.fengwo.service.data.db.DBManager;
import cn.talnerex.fengwo.service.push.PcpConnectionManager;
import cn.talnerex.fengwo.service.push.PesUserDetailManager;
import cn.talnerex.fengwo.service.push.PushSessionManager;
import cn.talnerex.fengwo.service.push.RequestCheckManager;
import cn.talnerex.fengwo.service.push.command.UserDetailFetcher;

import com.ixtetor.jni.STRU_CONTACTS_ONLINE_INFO;
import com.ixtetor.jni.STRU_CONTACTS_ONLINE_MINI_INFO;
import com.ixtetor.jni.STRU_CONTACTS_PROPERTY_INFO;
import com.ixtetor.listeners.PCContactsStateListener;

import java.util.ArrayList;

public class ContactsStateListener implements PCContactsStateListener {
    @Override
    public void onQueryPropertyStateChanged(int status, int userId, String data) {
        // The profile JSON is parsed into a fresh UserDetail and dispatched with its status,
        // whatever that status is.
        UserDetail user = new UserDetail();
        user.jsonToModel(userId, data);

        PesUserDetailManager.getInstance().dispatchUserDetail(status, userId, user);
    }

    @Override
    public void onSetPropertyStateChanged(int status) {
        // The pending check is keyed by 3000019 and the result goes back as 3000020, with the raw
        // status as KEY_RESULT.
        RequestCheckManager.getInstance().removeCheck(Integer.valueOf(3000019));

        Bundle data = new Bundle();
        data.putInt("KEY_RESULT", status);
        PcpConnectionManager.getInstance().sendMessage(3000020, data);
    }

    @Override
    public void onUpAvatarStateChanged(int status) {

    }

    @Override
    public void onUpdSignatureStateChanged(int status) {

    }

    @Override
    public void onContactsUpdateState(int status, String desc) {
    }

    @Override
    public void onPhonePlusUserChgList(ArrayList<STRU_CONTACTS_ONLINE_INFO> arrayList, int id) {
        MasterInfo masterInfo = AccountManager.getInstance().getUserInfo();
        // The new token is set on the account's user info object before that object is written to
        // TMasterInfo.
        masterInfo.setToken(id);

        final ItemState result = new ItemState();
        DBManager.getInstance().runInTable("TMasterInfo",
                new MasterInfoSaver(this, result, masterInfo));

        // result.count holds what MasterInfoSaver stored; it is above 0 here only if that callback
        // ran before runInTable returned, and only then are 1000016 and the reply for id sent.
        if (result.count > 0) {
            PcpConnectionManager.getInstance().sendMessage(1000016, null);
            UserDetailFetcher.replyUserChange(id);
        }
    }

    @Override
    public void onPhonePlusUserOnlineStateChanged(ArrayList<STRU_CONTACTS_ONLINE_MINI_INFO> arrayList) {

    }

    @Override
    public void onContactsUpdateExState(int status, short index, String newToken) {
        // A reply for any page other than the current one resets the session instead of going on,
        // e.g. index 3 while page 2 is current.
        if (index != PushSessionManager.getInstance().getPageIndex()) {
            PushSessionManager.getInstance().reset();
            return;
        }

        // A failed page is uploaded again with the first flag true; success with an empty token
        // uploads with it false. Only a non-empty token goes to saveSyncMd5.
        if (status != 0) {
            PushSessionManager.getInstance().uploadPage(true, false);
            return;
        }

        if (TextUtils.isEmpty(newToken)) {
            PushSessionManager.getInstance().uploadPage(false, false);
            return;
        }

        PushSessionManager.getInstance().saveSyncMd5(newToken);
    }

    @Override
    public void onInviteContactsStateChanged(int i, short i2) {
    }

    @Override
    public void onContactsPropertyCacheList(ArrayList<STRU_CONTACTS_PROPERTY_INFO> arrayList) {
        // Null or empty lists stop here, so ContactsPropertyRunnable only gets a batch with at
        // least one contact.
        if (arrayList == null || arrayList.size() == 0) {
            return;
        }
        ThreadManager.getInstance().submit(new ContactsPropertyRunnable(this, arrayList));
    }

}
