/*
 * Owns the lifecycle of the native PCP interface and keeps app-wide connection state around it.
 * connect builds a PCPInterface and a PCPJNICallback, attaches one listener per event kind,
 * initialises the interface, sets the gatekeeper and hands the interface to the call converter;
 * disconnect undoes all of it. Both steps run under lock and, unless forced, refuse if the last
 * change was 5 s ago or less. The class also relays Messages to a Messenger and tracks login state
 * and network type. It extrapolates server time and assigns message sequence numbers.
 */
package cn.talnerex.fengwo.service.push;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import cn.talnerex.fengwo.PNApplication;
import cn.talnerex.fengwo.service.AccountManager;
import cn.talnerex.fengwo.service.data.db.DBManager;
import cn.talnerex.fengwo.service.push.sync.BlogStateAdapter;
import cn.talnerex.fengwo.service.push.sync.ContactsStateListener;
import cn.talnerex.fengwo.service.push.sync.ErrorStateListener;
import cn.talnerex.fengwo.service.push.sync.GroupSmsListenerAdapter;
import cn.talnerex.fengwo.service.push.sync.GroupStateListenerAdapter;
import cn.talnerex.fengwo.service.push.sync.LogoutStateListener;
import cn.talnerex.fengwo.service.push.sync.CallStateCallback;
import cn.talnerex.fengwo.service.push.sync.PushLoginListener;
import cn.talnerex.fengwo.service.push.sync.PushSyncContext;
import cn.talnerex.fengwo.service.push.sync.AccountStateListener;
import cn.talnerex.fengwo.service.push.sync.SmsPushHandler;
import cn.talnerex.fengwo.service.push.sync.UnregStateHandler;
import cn.talnerex.fengwo.service.push.command.SmsCommand;
import cn.velmeria.phoneplus.audioadapter.model.AudioController;

import com.ixtetor.callconvert.CallMgrInterfaceConvert;
import com.ixtetor.jni.PCPInterface;
import com.ixtetor.jni.PCPJNICallback;

import org.json.JSONObject;

/**
 *   SDK网络连接管理, App的逻辑调用
 */
public class PcpConnectionManager {
    /**
     * Created lazily on the first getInstance call.
     */
    private static PcpConnectionManager pm;
    private PCPInterface pcpInterface;
    private PCPJNICallback pcpCallback;

    private Messenger messenger;

    /**
     * Wall-clock millis of the last successful connect or disconnect; the throttle in both
     * compares against it.
     */
    private long lastConnectTime = 0L;
    /**
     * -1 means not yet loaded; nextSequence loads it on first use. The field is package-visible so
     * SequenceInitTask can write it.
     */
    int sequence = -1;
    /**
     * Set to 0 by clearAccountData; isLoggedIn treats any value of 1 or more as logged in.
     */
    private byte state = 0;
    /**
     * 2 for Wi-Fi, 1 for mobile, -1 for neither, as set by updateNetworkType.
     */
    private byte networkType = -1;
    private Object lock = new Object();
    /**
     * Server time in seconds as last passed to setServerTime; 0 means no server time is known.
     */
    private long serverTimeBase;
    /**
     * Local currentTimeMillis at the moment serverTimeBase was stored.
     */
    private long serverTimeBaseLocal;
    private int latestVersion;
    private String updateInfo;
    private AudioController audioInterface = new AudioController(PNApplication.getAppContext(), -1);
    /**
     * Kept so that disconnect can release it before detaching it from the callback.
     */
    private SmsPushHandler smsStateListener;

    private PcpConnectionManager() {
    }

    public static PcpConnectionManager getInstance() {
        if (pm == null) {
            pm = new PcpConnectionManager();
        }
        return pm;
    }

    public AudioController getAudioInterface() {
        return audioInterface;
    }

    /**
     * Synchronized, so two callers never get the same number. On first use it seeds the counter
     * from the largest stored sequence id, then pre-increments. With a stored maximum of 41, the
     * first call returns 42 and the next returns 43.
     */
    public synchronized int nextSequence() {
        if (sequence == -1) {
            DBManager.getInstance().runInTable("TPNMessage", new SequenceInitTask(this));
        }
        return ++sequence;
    }

    public void setMessenger(Messenger messenger) {
        this.messenger = messenger;
    }

    /**
     * Returns false when no messenger is set or when send throws RemoteException, so the caller
     * can tell that the message was dropped.
     */
    public boolean sendMessage(int what, Bundle data) {
        Message msg = Message.obtain();
        msg.what = what;
        msg.setData(data);
        try {
            if (messenger != null) {
                messenger.send(msg);
                return true;
            } else {
                return false;
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean connect(boolean force) {
        // Unlocked fast exit; pcpInterface is checked again under lock because another thread may
        // connect in between.
        if (pcpInterface != null) {
            return false;
        }
        synchronized (lock) {
            // Example: a non-forced call 3 s after a disconnect gets allow false and returns
            // false.
            boolean allow = force ? true : System.currentTimeMillis() - lastConnectTime > 1000L * 5;
            if (pcpInterface == null && allow) {
                long time = System.currentTimeMillis();
                pcpInterface = new PCPInterface();

                pcpCallback = new PCPJNICallback();
                pcpCallback.setRegStateListener(new AccountStateListener());
                pcpCallback.setUnregStateListener(new UnregStateHandler());
                pcpCallback.setLoginStateListener(new PushLoginListener());
                pcpCallback.setLogoutStateListener(new LogoutStateListener());
                pcpCallback.setContactsStateListener(new ContactsStateListener());
                // The SMS listener is also kept in a field so that disconnect can release it.
                smsStateListener = new SmsPushHandler();
                pcpCallback.setSmsStateListener(smsStateListener);
                pcpCallback.setErrorStateListener(new ErrorStateListener());
                pcpCallback.setBlogStateListener(new BlogStateAdapter());
                pcpCallback.setGroupSmsStateListener(new GroupSmsListenerAdapter());
                pcpCallback.setGroupStateListener(new GroupStateListenerAdapter());
                pcpCallback.setFriendStateListener(new PushSyncContext());

                pcpInterface.initInterface(pcpCallback, PNApplication.getAppContext().getPackageName(), (byte) -1);

                // Runs after pcpInterface is assigned, so the isInitialized check passes.
                // isInitialized takes lock again, which works because Java monitors are reentrant.
                setGatekeeperDomain("gatekeeper.service.example", 30000);
                CallMgrInterfaceConvert.getInstance().setCallDelegate(pcpInterface, new CallStateCallback());

                // Stamped after setup, so the throttle counts from a finished connect.
                lastConnectTime = System.currentTimeMillis();

                pcpInterface.setProductID(2);
                return true;
            }
            return false;
        }
    }

    public boolean disconnect() {
        // Non-forced, so this call is subject to the throttle.
        return disconnect(false);
    }

    public boolean disconnect(boolean force) {
        if (pcpInterface == null) {
            return false;
        }
        synchronized (lock) {
            boolean allow = force ? true : System.currentTimeMillis() - lastConnectTime > 1000 * 5;
            // uninitInterface runs first. Then every listener set in connect is cleared, the SMS
            // listener is released and the converter's delegate is dropped. Nulling both
            // references makes the next connect rebuild everything.
            if (pcpInterface != null && allow) {
                pcpInterface.uninitInterface();
                pcpCallback.setRegStateListener(null);
                pcpCallback.setUnregStateListener(null);
                pcpCallback.setLoginStateListener(null);
                pcpCallback.setLogoutStateListener(null);
                pcpCallback.setContactsStateListener(null);

                if (smsStateListener != null) {
                    smsStateListener.release();
                    smsStateListener = null;
                }

                pcpCallback.setSmsStateListener(null);
                pcpCallback.setErrorStateListener(null);
                pcpCallback.setBlogStateListener(null);
                pcpCallback.setGroupSmsStateListener(null);
                pcpCallback.setGroupStateListener(null);
                pcpCallback.setFriendStateListener(null);
                pcpCallback.setPcpInterface(null);
                CallMgrInterfaceConvert.getInstance().setCallDelegate(null, null);
                pcpInterface = null;
                pcpCallback = null;
                lastConnectTime = System.currentTimeMillis();
                return true;
            }
            return false;
        }
    }

    public PCPInterface getPcpInterface() {
        return pcpInterface;
    }

    public final boolean isInitialized() {
        // Holding lock makes this wait for any connect or disconnect in progress to finish.
        synchronized (lock) {
            return pcpInterface != null;
        }
    }

    private boolean setGatekeeperDomain(String domain, int port) {
        if (!isInitialized()) {
            return false;
        }
        return pcpInterface.setGKDomain(domain, port);
    }

    public boolean setPesInfo(int pesType, short value) {
        synchronized (lock) {
            // Returns false both when there is no interface, because ret is forced to -1, and when
            // the native call itself returns -1.
            int ret = pcpInterface == null ? -1 : pcpInterface.setPesInfo(pesType, value);
            return ret != -1;
        }
    }

    public void setState(byte state) {
        this.state = state;
    }

    /**
     * Has the same effect as setState; clearAccountData uses this one.
     */
    public void setStateFlag(byte state) {
        this.state = state;
    }


    public boolean isLoggedIn() {
        // PushStateManager.startSync refuses to run unless this is true.
        return state >= 1;
    }

    public byte getNetworkType() {
        return networkType;
    }

    public void updateNetworkType() {
        try {
            ConnectivityManager manager = (ConnectivityManager) PNApplication.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mobileNetworkInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            NetworkInfo wifiNetworkInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            // Wi-Fi wins when both networks are connected. Any Throwable leaves networkType at its
            // previous value.
            if (wifiNetworkInfo != null && wifiNetworkInfo.isConnected()) {
                networkType = 2;
            } else if (mobileNetworkInfo != null && mobileNetworkInfo.isConnected()) {
                networkType = 1;
            } else {
                networkType = -1;
            }
        } catch (Throwable ignore) {
        }
    }

    public void clearAccount() {
        clearAccountData(true);
    }

    public void clearAccountData(boolean hasAccount) {
        // State drops to 0 first, so isLoggedIn is false and startSync launches nothing more. The
        // current user's TMasterInfo rows are queued for deletion before closeHelper runs.
        setStateFlag((byte) 0);
        AlarmScheduler.getInstance().stop();
        DBManager.getInstance().runInTable("TMasterInfo", new MasterInfoTask(this));
        DBManager.getInstance().closeHelper();
        // With an account the whole user info is reset; without one, only the auth key is cleared.
        if (hasAccount) AccountManager.getInstance().getUserInfo().reset();
        else AccountManager.getInstance().getUserInfo().setAuthKey("");

        PushSessionManager.getInstance().reset();
    }

    public synchronized long getServerTime() {
        // If the base was stored more than 360000 ms ago, a fresh timestamp is requested, but this
        // call still answers from the current base.
        if (System.currentTimeMillis() - serverTimeBaseLocal > 6 * 60 * 1000) {
            SmsCommand.requestServerTimeStamp2();
        }
        long base;
        if (serverTimeBase == 0) {
            base = System.currentTimeMillis() / 1000;
        } else {
            // The stored base is advanced by whole seconds elapsed locally. Example: base
            // 1700000000 stored 90500 ms ago gives 1700000090.
            base = serverTimeBase + ((System.currentTimeMillis() - serverTimeBaseLocal) / 1000L);
        }
        // Accepts only results from 1000000000 to 1999999999. Anything else, such as a millisecond
        // value, clears the base and falls back to local seconds.
        if (base / 1000000000L != 1) {
            resetServerTime();
            base = System.currentTimeMillis() / 1000;
        }
        return base;
    }

    public void resetServerTime() {
        // With serverTimeBaseLocal at 0, the age check in getServerTime exceeds 6 minutes, so the
        // call below requests a new timestamp. Its return value is discarded.
        serverTimeBaseLocal = 0;
        serverTimeBase = 0;
        getServerTime();
    }

    public void setServerTime(long time) {
        serverTimeBaseLocal = System.currentTimeMillis();
        serverTimeBase = time;
    }

    public int getLatestVersion() {
        return latestVersion;
    }

    public void setLatestVersion(int latestVersion) {
        this.latestVersion = latestVersion;
    }

    /**
     * A latestVersion of 0 clears updateInfo. If building the JSON throws, the previous updateInfo
     * stays. Only updateInfo changes here; the latestVersion field is set through
     * setLatestVersion.
     */
    public void setUpdateInfo(int latestVersion, int versionLimit, byte needWizard) {
        if (latestVersion == 0) {
            updateInfo = null;
        } else {
            JSONObject json = new JSONObject();
            try {
                json.put("KEY_LATEST_CLIENT_VERSION", latestVersion);
                json.put("KEY_VERSION_LIMIT", versionLimit);
                json.put("KEY_NEED_WIZARD", needWizard);
                updateInfo = json.toString();
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }

    public String getUpdateInfo() {
        return updateInfo;
    }
}
