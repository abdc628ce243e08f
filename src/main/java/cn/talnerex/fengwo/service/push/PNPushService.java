/*
 * Sends a start broadcast on creation and, when bound, restores the last logged-in account.
 * Binding loads the master info from TMasterInfo and runs UpgradeTask when the stored version is
 * below the app's. For a fully set-up account it sends a second start broadcast carrying
 * KEY_ASSIST, and it starts a connection probe whenever an auth key is present. Each bind also
 * stores the current version code and connects if the connection manager is not yet initialized.
 */
package cn.talnerex.fengwo.service.push;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Messenger;

import cn.talnerex.fengwo.model.MasterInfo;
import cn.talnerex.fengwo.model.UserDetail;
import cn.talnerex.fengwo.service.AccountManager;
import cn.talnerex.fengwo.service.AppVersion;
import cn.talnerex.fengwo.service.FindChannelManager;
import cn.talnerex.fengwo.service.NotificationStarter;
import cn.talnerex.fengwo.service.SettingsManager;
import cn.talnerex.fengwo.service.data.db.DBManager;
import cn.talnerex.fengwo.service.push.sync.UpgradeTask;
import cn.talnerex.fengwo.utils.StringUtils;

/**
 * Bound service that prepares the logged-in account on bind and hands out a Messenger backed by
 * PushHandler.
 */
public class PNPushService extends Service {

    /**
     * Created with the service, so every bind returns the same Messenger binder.
     */
    private final Messenger messenger = new Messenger(new Handler(
            new PushHandler()));

    @Override
    public void onCreate() {
        // Broadcast without KEY_ASSIST; onBind sends the same action with KEY_ASSIST set.
        final Intent intent = new Intent();
        intent.setAction("cn.talnerex.fengwo.start");
        sendBroadcast(intent);
        NotificationStarter.getInstance().loadFromConfig();
        PcpConnectionManager.getInstance().updateNetworkType();
        super.onCreate();
    }

    @Override
    public int onStartCommand(final Intent intent, final int flags, final int startId) {
        // START_STICKY asks the system to recreate the service after it is killed.
        return START_STICKY;
    }

    @Override
    public void onRebind(Intent intent) {
        super.onRebind(intent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // 0 means no stored user, which skips the whole account restore.
        final int lastLoginUserId = SettingsManager.getInstance().getMainStore()
                .getInt("SDKEY_LAST_LOGIN_USER_ID", 0);
        if (lastLoginUserId != 0) {
            // The id is set on the user info before MasterInfoUpdater runs against TMasterInfo.
            AccountManager.getInstance().getUserInfo().setUserId(lastLoginUserId);
            DBManager.getInstance().runInTable(
                    "TMasterInfo",
                    new MasterInfoUpdater(this, lastLoginUserId)
            );
            final MasterInfo masterInfo = AccountManager.getInstance().getUserInfo();
            if (masterInfo != null) {
                final int currentVersion = SettingsManager.getInstance().getUserStore()
                        .getInt("SDKEY_VERSION", 0);
                // Worked case: a stored 0 with version code 12 runs upgrade(0, 12) and clears the
                // channel cache; the new code is saved below, so an equal stored value skips this
                // on a later bind.
                if (AppVersion.getVersionCode() > currentVersion) {
                    final UpgradeTask upgradeTask = new UpgradeTask();
                    upgradeTask.upgrade(currentVersion, AppVersion.getVersionCode());
                    FindChannelManager.clearCache();
                }
                if (!StringUtils.isBlank(masterInfo.getAuthKey())) {
                    final UserDetail userDetail = PesUserDetailManager.getInstance().getUserDetail(masterInfo.getUserId());
                    // Requires a user detail with a non-blank name, plus either an account type
                    // above 2 or a saved password.
                    if (userDetail != null && !StringUtils.isBlank(userDetail.getName())
                            && (masterInfo.getAccountType() > 2 ||
                            !StringUtils.isBlank(AccountManager.getInstance().getUserInfo().getPassword()))) {
                        Intent startIntent = new Intent();
                        startIntent.putExtra("KEY_ASSIST", true);
                        startIntent.setAction("cn.talnerex.fengwo.start");
                        sendBroadcast(startIntent);
                    }
                    // Runs whenever an auth key exists, even if the KEY_ASSIST broadcast was not
                    // sent.
                    ConnectionMonitor.getInstance().startProbe(true, true);
                }
            }
        }
        // Written on every bind, even when no user was restored.
        SettingsManager.getInstance().getUserStore().put("SDKEY_VERSION", Integer.valueOf(AppVersion.getVersionCode()));
        // Connects only when the connection manager reports itself uninitialized.
        if (!PcpConnectionManager.getInstance().isInitialized()) {
            PcpConnectionManager.getInstance().connect(true);
        }
        return messenger.getBinder();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
