/*
 * Turns messages from the service side into app events and side effects. handleMessage first gives
 * each Message to handleTaskMessage, which updates caches, settings, notifications or stored data
 * for the codes it knows; a code it consumes stops there, while one it leaves, by break or an
 * explicit false, is looked up in messageCodeMap and re-sent with its Bundle through
 * HandlerManager. A code found in neither place makes handleMessage return false, so the owning
 * Handler processes it itself. Many cases also send their own HandlerManager events.
 */
package cn.talnerex.fengwo.listeners;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.SparseIntArray;

import cn.talnerex.fengwo.custom_view.bubble.TracelessTimerManager;
import cn.talnerex.fengwo.model.CallInfo;
import cn.talnerex.fengwo.model.HoneyTask;
import cn.talnerex.fengwo.model.PNMessage;
import cn.talnerex.fengwo.model.UserDetail;
import cn.talnerex.fengwo.model.UserHoney;
import cn.talnerex.fengwo.service.AccountManager;
import cn.talnerex.fengwo.service.ActivityStack;
import cn.talnerex.fengwo.service.AutoLoginManager;
import cn.talnerex.fengwo.service.CallStateService;
import cn.talnerex.fengwo.service.DotTipState;
import cn.talnerex.fengwo.service.FindChannelManager;
import cn.talnerex.fengwo.service.HandlerManager;
import cn.talnerex.fengwo.service.NotificationStarter;
import cn.talnerex.fengwo.service.RemoteApi;
import cn.talnerex.fengwo.service.SdCardManager;
import cn.talnerex.fengwo.service.ServiceClient;
import cn.talnerex.fengwo.service.SettingsManager;
import cn.talnerex.fengwo.service.UserConfigManager;
import cn.talnerex.fengwo.service.UserDetailManager;
import cn.talnerex.fengwo.service.cache.CacheManager;
import cn.talnerex.fengwo.service.cache.ImageMemoryCache;

public class ReplyHandlerCallback implements Handler.Callback {
    /**
     * Maps each incoming code to an outgoing event code. All values are positive, so the -1
     * default in handleMessage can only mean a missing key. Every key that also has a case in
     * handleTaskMessage leaves that method with false, so its side effects run first and the
     * message is still forwarded.
     */
    private static final SparseIntArray messageCodeMap;

    static {
        messageCodeMap = new SparseIntArray();
        messageCodeMap.put(3000002, 2001);
        messageCodeMap.put(3000006, 2005);
        messageCodeMap.put(3000034, 2006);
        messageCodeMap.put(1000002, 2008);
        messageCodeMap.put(1000003, 2016);
        messageCodeMap.put(1000004, 2017);
        messageCodeMap.put(3000008, 2010);
        messageCodeMap.put(3000036, 2011);
        messageCodeMap.put(3000038, 2012);
        messageCodeMap.put(3000040, 2013);
        messageCodeMap.put(3000044, 2015);
        messageCodeMap.put(1000005, 2018);
        messageCodeMap.put(1000007, 2020);
        messageCodeMap.put(1000008, 2021);
        messageCodeMap.put(1000009, 2022);
        messageCodeMap.put(3000014, 2032);
        messageCodeMap.put(3000016, 2034);
        messageCodeMap.put(3000018, 2037);
        messageCodeMap.put(3000020, 2038);
        messageCodeMap.put(3000022, 2050);
        messageCodeMap.put(3000024, 2051);
        messageCodeMap.put(1000013, 2045);
        messageCodeMap.put(1000014, 2055);
        messageCodeMap.put(1000015, 2056);
        messageCodeMap.put(3000026, 2057);
        messageCodeMap.put(3000028, 2058);
        messageCodeMap.put(3000030, 2061);
        messageCodeMap.put(3000031, 2065);
        messageCodeMap.put(1000019, 2076);
        messageCodeMap.put(3000046, 2077);
        messageCodeMap.put(1000021, 2084);
        messageCodeMap.put(1000022, 2086);
        messageCodeMap.put(1000023, 2089);
        messageCodeMap.put(3000048, 2091);
        messageCodeMap.put(3000052, 2092);
        messageCodeMap.put(3000050, 2090);
        messageCodeMap.put(1000024, 2098);
        messageCodeMap.put(3000054, 2099);
        messageCodeMap.put(3000058, 2100);
    }

    @Override
    public boolean handleMessage(Message message) {
        if (!handleTaskMessage(message)) {
            // SparseIntArray yields -1 for unmapped codes, which returns false so
            // Handler.handleMessage runs.
            int code = messageCodeMap.get(message.what, -1);
            if (code < 0) {
                return false;
            }
            // The incoming Bundle goes out with the new code, so receivers read the sender's keys.
            HandlerManager.getInstance().send(code, message.getData());
            return true;
        } else {
            return true;
        }
    }

    // Returns true when the message is fully handled here; false lets it be forwarded through messageCodeMap.
    private boolean handleTaskMessage(Message msg) {
        Bundle bundle = msg.getData();
        switch (msg.what) {
            // Consumed here, with 2007 sent regardless; the notification shows unless KEY_RING is
            // set to false, because a missing key counts as true.
            case 1000001: {
                PNMessage pnMessage = (PNMessage) bundle.getSerializable("KEY_PN_MESSAGE");
                if (bundle.getBoolean("KEY_RING", true)) {
                    AutoLoginManager.getInstance().showMessageNotification(pnMessage);
                }
                // The Xiaomi listener is registered only when isTopActivityAlive reports false.
                if (!ActivityStack.getInstance().isTopActivityAlive()) {
                    CallStateService.registerXiaomiListener();
                }
                HandlerManager.getInstance().send(2007, bundle);
                return true;
            }
            case 1000005: {
                PNMessage pnMessage = (PNMessage) bundle.getSerializable("KEY_PN_MESSAGE");
                int userId = bundle.getInt("KEY_USER_ID");
                // A request the server reports without a message (FriendCheckTask) only refreshes.
                if (pnMessage != null) {
                    AutoLoginManager.getInstance().showFriendNotification(pnMessage, userId);
                }
                // Breaking instead of returning sends 1000005 on through the map as 2018.
                break;
            }
            case 1000010: {
                SettingsManager.getInstance().initMainStore();
                return true;
            }
            case 1000011: {
                HandlerManager.getInstance().send(2024, bundle);
                return true;
            }
            case 1000012: {
                // A missing id reads as -1 and clears every cached config instead of one; 2030 is
                // sent in both cases.
                int userId = bundle.getInt("KEY_USER_ID", -1);
                if (userId != -1) {
                    UserConfigManager.getInstance().invalidate(userId);
                } else {
                    UserConfigManager.getInstance().invalidateAll();
                }
                HandlerManager.getInstance().send(2030, bundle);
                return true;
            }
            case 1000014:
            case 1000015: {
                // Only a KEY_RESULT of 0 counts, and a missing key reads as -1; either way the
                // case breaks, so 1000014 goes out as 2055 and 1000015 as 2056.
                if (msg.getData().getInt("KEY_RESULT", -1) == 0) {
                    CacheManager.getInstance().getStringCache().get(msg.getData().getInt("KEY_USER_ID"));
                }
                break;
            }
            case 1000016: {
                // AccountManager's user info is replaced inside MasterInfoCallback once the table
                // adapter is ready, not here.
                ServiceClient.getInstance().queryTable("TMasterInfo", new MasterInfoCallback(this));
                return true;
            }
            case 1000017: {
                // 2063 is sent before the state check, so it goes out whether or not
                // StopRecycleMsg is called.
                HandlerManager.getInstance().send(2063, bundle);
                PNMessage pnMessage = (PNMessage) bundle.getSerializable("KEY_PN_MESSAGE");
                if (pnMessage.getState() == 7) {
                    if (TracelessTimerManager.getInstance().isEqualPlayKey(pnMessage)) {
                        TracelessTimerManager.getInstance().StopRecycleMsg();
                    }
                }
                return true;
            }
            case 1000018: {
                int[] array = msg.getData().getIntArray("KEY_INT_ARRAY");
                // With {5, 9}, two avatar paths leave the bitmap cache and one 2003 follows; a
                // missing array skips both, and the message is still consumed.
                if (array != null) {
                    ImageMemoryCache cache = CacheManager.getInstance().getBitmapCache();
                    for (int id : array) {
                        cache.removeByUri(SdCardManager.getAvatarPath(id));
                    }
                    HandlerManager.getInstance().send(2003);
                }
                return true;
            }
            case 1000020: {
                NotificationStarter.getInstance().loadFromConfig();
                return true;
            }
            case 1000023:
            case 3000052: {

                // There is no break after this block: control falls into the 3000050 case, so the
                // honey count may be saved from the same bundle, and 1000023 then goes out as 2089
                // and 3000052 as 2092.
                HoneyTask task = (HoneyTask) bundle.getSerializable("KEY_HONEYTASK");
                if (task != null) {
                    if (task.getTaskId() == 1000900) {
                        UserDetailManager.getInstance().refreshUserDetail(AccountManager.getInstance().getUserInfo().getUserId(), 0);
                    }
                    if (task.getHoney()!=0){
                        DotTipState.showTip32();
                    }
                }
            }
            case 3000050:
                // A missing KEY_RESULT defaults to 0 here and so passes, unlike the -1 default
                // used elsewhere; the count is stored only while isNotCreated is false.
                if (bundle.getInt("KEY_RESULT", 0) == 0 && !ActivityStack.isNotCreated()) {
                    UserHoney userHoney = (UserHoney) bundle.getSerializable("KEY_USERHONEY");
                    if (userHoney != null) {
                        SettingsManager.getInstance().getUserStore().put("SDKEY_MY_HONEY_NUM", userHoney.getHoney()
                        );
                    }
                }
                break;
            case 1000024:
                CallInfo callInfo = (CallInfo) bundle.getSerializable("KEY_CALL_INFO");
                // States other than 0, 6 and 7 do nothing here; every state then breaks,
                // forwarding 1000024 as 2098.
                switch (callInfo.getState()) {
                    case 0:
                    case 6:
                        HandlerManager.getInstance().send(2104);
                        AutoLoginManager.getInstance().cancel(4100);
                        break;
                    case 7:
                        // Message.obtain(msg) makes a copy with the same data, so the 2103
                        // dispatch carries the call info while msg itself is left unchanged.
                        Message chatMsg = Message.obtain(msg);
                        chatMsg.what = 2103;
                        HandlerManager.getInstance().dispatch(chatMsg);
                        AutoLoginManager.getInstance().showCallNotification(callInfo);
                        break;
                }
                break;
            case 1000025: {
                FindChannelManager.clearCache();
                RemoteApi.getInstance().queryChannelToken();
                return true;
            }
            case 3000002: {
                // An explicit false hands 3000002 to the map, which sends it as 2001.
                return false;
            }
            case 3000004: {
                int result = bundle.getInt("KEY_RESULT", -1);
                int userId = bundle.getInt("KEY_USER_ID", 0);
                UserDetail userDetail = null;
                // Caching needs a result of 0 and a non-zero user id; listeners and event 2002 are
                // notified in every case, with a null detail when nothing was read.
                if (result == 0 && userId != 0) {
                    try {

                        UserDetail old = (UserDetail) CacheManager.getInstance().getUserDetailCache().find(userId);
                        userDetail = (UserDetail) bundle.getSerializable("KEY_USER_DETAIL");

                        // With no cached detail, or one whose token differs, both cached avatar
                        // bitmaps and the avatar file are dropped before the new detail is stored.
                        if (old == null || old.getToken() != userDetail.getToken()) {
                            CacheManager.getInstance().getBitmapCache().removeByUri(SdCardManager.getLargeAvatarPath(userId));
                            CacheManager.getInstance().getBitmapCache().removeByUri(SdCardManager.getAvatarPath(userId));
                            SdCardManager.deleteAvatar(userId);
                        }
                    } catch (Exception ex) {
                        // Failures are printed, not thrown; the detail is cached below only if one
                        // was read.
                        ex.printStackTrace();
                    }
                    if (userDetail != null) {
                        CacheManager.getInstance().getUserDetailCache().put(userId, userDetail);
                    }
                }
                UserDetailManager.getInstance().notifyListeners(result, userId, userDetail);

                HandlerManager.getInstance().send(2002, bundle);
                return true;
            }
            case 3000010: {
                // This event carries no Bundle.
                HandlerManager.getInstance().send(2025, null);
                return true;
            }
            case 3000012: {

                // Bundle.getInt without a default gives 0 for a missing key, so absent values
                // reach the callbacks as 0.
                UserConfigManager.getInstance().dispatchCallbacks(bundle.getInt("KEY_RESULT"), bundle.getInt("KEY_INTIMACY_ID"));
                return true;
            }
            case 3000038: {
                int userId = msg.getData().getInt("KEY_USER_ID");
                CacheManager.getInstance().getStringCache().get(userId);
                break;

            }
            case 3000042: {
                HandlerManager.getInstance().send(2014, bundle);
                // 2014 is sent before the cache update, and a missing or unreadable detail is
                // skipped without a log.
                if (bundle.getInt("KEY_RESULT", -1) == 0) {
                    try {
                        UserDetail userDetail = (UserDetail) bundle.getSerializable("KEY_USER_DETAIL");
                        CacheManager.getInstance().getUserDetailCache().put(userDetail.getUserId(), userDetail);
                    } catch (Exception ex) {
                    }
                }
                return true;
            }
        }
        // Codes with no case also end here, which leaves the decision to messageCodeMap.
        return false;
    }
}
