/*
 * Runs three account requests against the PCP interface from PcpConnectionManager: activate,
 * register and query. Each request first checks the connection with the inherited checkOnline and
 * uses -1001 as the offline result. Activate and register call prepareAccountInfo, which resets
 * the shared MasterInfo from AccountManager, fills it from the account string by type and returns
 * the login name to send. Each request passes a request/response id pair to sendRequest before the
 * native call. When the call fails, register and query remove the check on the request id and send
 * the failure bundle to the response id themselves, while activate leaves reporting to
 * handleResult.
 */
package cn.talnerex.fengwo.service.push.command;

import android.os.Build;
import android.os.Bundle;

import cn.talnerex.fengwo.model.MasterInfo;
import cn.talnerex.fengwo.service.AccountManager;
import cn.talnerex.fengwo.service.AppVersion;
import cn.talnerex.fengwo.service.SettingsManager;
import cn.talnerex.fengwo.service.data.db.DBManager;
import cn.talnerex.fengwo.service.push.ConnectionMonitor;
import cn.talnerex.fengwo.service.push.PcpConnectionManager;
import cn.talnerex.fengwo.service.push.RequestCheckManager;
import cn.talnerex.fengwo.service.push.sync.AccountStateListener;
import cn.talnerex.fengwo.utils.DeviceUtils;

/**
 * 账号相关指令
 */
public class AccountCommand extends PushOperation {

    /**
     * 激活账号
     */
    public static boolean activateAccount(String account, String password, short accountType) {
        // Stays -1 unless the native call returns true; 0 means success and -1001 means offline.
        int result = -1;

        if (!checkOnline()) {
            result = -1001;
        } else {
            try {
                // 3000001 is the request id and 3000002 the response id; handleResult gets the
                // same pair below.
                sendRequest(3000001, 3000002);
                // The account string is parsed inside the try, so a bad numeric id for type 0 ends
                // as result -1 instead of escaping.
                String loginName = prepareAccountInfo(account, password, accountType);
                result = PcpConnectionManager.getInstance().getPcpInterface()
                        .activeAccountEx(loginName, accountType, password,
                                Build.MODEL, Build.VERSION.RELEASE, Build.DISPLAY,
                                DeviceUtils.getChannel(), DeviceUtils.getWifiMacAddress(),
                                DeviceUtils.getDeviceId(),AppVersion.getVersionCode(),"","") ? 0 : -1;
            } catch (Exception e) {
                e.printStackTrace();
                // Any exception, including one from prepareAccountInfo, counts as -1.
                result = -1;
            }
        }
        // Unlike register and query, this method builds no bundle itself, and the boolean it
        // returns comes from handleResult.
        return handleResult(result, 3000001, 3000002);
    }

    /**
     * 注册账号
     */
    public static boolean registerAccount(String account, String password, short accountType) {
        // The account and type are stored on AccountStateListener before the online check, so they
        // are set even when the request never goes out.
        AccountStateListener.accountType = accountType;
        AccountStateListener.account = account;
        int result = -1;
        // When offline, a -1001 bundle goes straight to response id 3000016 and no request check
        // is involved.
        if (!checkOnline()) {
            Bundle data = new Bundle();
            result = -1001;
            data.putInt("KEY_RESULT", result);
            data.putString("KEY_ACCOUNT", account);
            data.putInt("KEY_ACCOUNT_TYPE", accountType);
            PcpConnectionManager.getInstance().sendMessage(3000016, data);
        } else {
            try {
                sendRequest(3000015, 3000016);
                String loginName = prepareAccountInfo(account, password, accountType);
                // Only registration starts a connection probe, and it does so after the MasterInfo
                // has been rebuilt and before the native call.
                ConnectionMonitor.getInstance().startProbe(true, false);
                boolean bRegResult = PcpConnectionManager.getInstance().getPcpInterface()
                        .regAccount(loginName, accountType, password,
                                Build.MODEL, Build.VERSION.RELEASE, Build.DISPLAY,
                                DeviceUtils.getChannel(), DeviceUtils.getWifiMacAddress(),
                                DeviceUtils.getDeviceId());
                if (bRegResult) {
                    result = 0;
                } else {
                    result = -1;
                }
            } catch (Exception e) {
                e.printStackTrace();
                result = -1;
            }
            // A failed or throwing registration removes the timeout check for 3000015 and reports
            // on 3000016 at once. On success, no message is sent here.
            if (result != 0) {
                // 清除请求超时监测
                RequestCheckManager.getInstance().removeCheck(3000015);
                Bundle data = new Bundle();
                data.putInt("KEY_RESULT", result);
                data.putString("KEY_ACCOUNT", account);
                data.putInt("KEY_ACCOUNT_TYPE", accountType);
                PcpConnectionManager.getInstance().sendMessage(3000016, data);
            }
        }
        // Returns true only for result 0; the offline path returns false after it has sent its
        // bundle.
        return result == 0;
    }

    /**
     * 查询账号
     */
    public static final boolean queryAccount2(String loginName, byte accountType) {
        // Unlike the other two methods, an exception here does not change re, so it stays -1 and
        // goes down the failure path.
        int re = -1;
        AccountStateListener.accountType = accountType;
        AccountStateListener.account = loginName;

        // Queries do not call prepareAccountInfo, so MasterInfo is left untouched.
        if (!checkOnline()) {
            Bundle data = new Bundle();
            data.putInt("KEY_RESULT", -1001);
            data.putString("KEY_ACCOUNT", loginName);
            data.putInt("KEY_ACCOUNT_TYPE", accountType);
            PcpConnectionManager.getInstance().sendMessage(
                    3000014, data);
        } else {
            try {
                sendRequest(3000013,
                        3000014);
                // The byte account type is widened to short for the native call.
                re = PcpConnectionManager.getInstance().getPcpInterface().queryAccount(loginName, (short) accountType) ? 0 : -1;
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (re != 0) {
                RequestCheckManager.getInstance().removeCheck(
                        3000013);
                Bundle data = new Bundle();
                data.putInt("KEY_RESULT", re);
                data.putString("KEY_ACCOUNT", loginName);
                data.putInt("KEY_ACCOUNT_TYPE", accountType);
                PcpConnectionManager.getInstance().sendMessage(
                        3000014, data);
            }
        }
        return re == 0;
    }

    /**
     * 准备登陆/注册账号信息
     */
    private static String prepareAccountInfo(String account, String password, short accountType) {
        // Re-initialises the main settings store and closes the DB helper before the user info is
        // reset. Both the activate and register paths run this before their native call.
        SettingsManager.getInstance().initMainStore();
        DBManager.getInstance().closeHelper();
        // getUserInfo is read again after reset, so the fields below are written to the object
        // AccountManager holds after the reset.
        AccountManager.getInstance().getUserInfo().reset();

        MasterInfo master = AccountManager.getInstance().getUserInfo();
        master.setLoginAccount(account);
        master.setPassword(password);
        master.setAccountType(accountType);
        // The stored login account always keeps the raw input; only the returned login name may
        // differ.
        String loginAccount = account;

        switch (accountType) {
            case 0:
                // Type 0 treats the account as a numeric user id; a non-numeric string throws
                // NumberFormatException, which both callers catch inside their try.
                master.setUserId(Integer.valueOf(account));
                break;
            case 1:
                master.setEmail(account);
                break;
            case 2:
                // A phone number without a leading plus gets +86 in the login name only, so 12345
                // is sent as +8612345, while the stored phone number stays 12345. Types not listed
                // here set no extra field.
                loginAccount = loginAccount.startsWith("+") ? loginAccount : "+86" + loginAccount;
                master.setPhoneNumber(account);
                break;
            case 4:
                master.setTencentUid(account);
                break;
            case 5:
                master.setSinaUid(account);
                break;
        }
        return loginAccount;
    }
}
