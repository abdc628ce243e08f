/*
 * Handles account activation, query and registration results from the push library's registration
 * listener. Each handled callback first clears the matching pending request check. It then either
 * copies the returned credentials and server address into the shared MasterInfo from
 * AccountManager, or reports the outcome to the app through PcpConnectionManager.sendMessage with
 * a result Bundle. Successful activation, and registration of a user whose account type is above
 * 2, also start a connection probe. The static accountType and account fields are only read here
 * and are echoed into result bundles.
 */
package cn.talnerex.fengwo.service.push.sync;

import android.os.Bundle;

import cn.talnerex.fengwo.model.MasterInfo;
import cn.talnerex.fengwo.service.AccountManager;
import cn.talnerex.fengwo.service.push.ConnectionMonitor;
import cn.talnerex.fengwo.service.push.PcpConnectionManager;
import cn.talnerex.fengwo.service.push.RequestCheckManager;

import com.ixtetor.listeners.PCRegStateListener;

public class AccountStateListener implements PCRegStateListener {
    /**
     * Read by the query and registration callbacks and copied into their result bundles; nothing
     * in this class writes either field.
     */
    public static int accountType = 2;
    public static String account = "";

    @Override
    public void onActiveAccountExStateChanged(int result, int userId, String password, String authKey, String pesDomain, int pesIp, short pesPort, String paramString4, String paramString5) {
        // Removes the pending check for this request before branching, so it is cleared on both
        // success and failure.
        RequestCheckManager.getInstance().removeCheck(Integer.valueOf(3000001));
        if (result == 0) {
            MasterInfo user = AccountManager.getInstance().getUserInfo();
            user.setUserId(userId);
            user.setAuthKey(authKey);
            user.setPesDomain(pesDomain);
            user.setPesIp(pesIp);
            user.setPesPort(pesPort);
            user.setPassword(password);
            ConnectionMonitor.getInstance().startProbe(true, true);
        } else {
            Bundle b = new Bundle();
            b.putInt("KEY_RESULT", -1);
            PcpConnectionManager.getInstance().sendMessage(3000002, b);
        }
    }

    @Override
    public void onActiveAccountStateChanged(int paramInt1, int paramInt2, String paramString1, String paramString2, int paramInt3, short paramShort) {
    }

    @Override
    public void onQueryAccountStateChanged(int result) {
        RequestCheckManager.getInstance().removeCheck(Integer.valueOf(3000013));
        Bundle b = new Bundle();
        b.putInt("KEY_RESULT", result);
        b.putString("KEY_ACCOUNT", account);
        b.putInt("KEY_ACCOUNT_TYPE", accountType);
        PcpConnectionManager.getInstance().sendMessage(3000014, b);
    }

    @Override
    public void onQueryPesAddrStateChanged(int paramInt1, String paramString, int paramInt2, short paramShort) {
    }

    @Override
    public void onRegAccountStateChanged(int result, int userId, String authKey, String pesDomain, int pesIp, short pesPort) {
        RequestCheckManager.getInstance().removeCheck(Integer.valueOf(3000015));
        if (result == 0) {
            MasterInfo user = AccountManager.getInstance().getUserInfo();
            user.setUserId(userId);
            user.setAuthKey(authKey);
            user.setPesDomain(pesDomain);
            user.setPesIp(pesIp);
            user.setPesPort(pesPort);
            // Uses the stored user's account type, not the static field: a user of type 2 skips
            // the probe, a user of type 3 starts it.
            if (user.getAccountType() > 2) {
                ConnectionMonitor.getInstance().startProbe(true, true);
            }
        }
        // Sent for both success and failure, carrying the raw result code and the static
        // accountType.
        Bundle b = new Bundle();
        b.putInt("KEY_RESULT", result);
        b.putInt("KEY_ACCOUNT_TYPE", accountType);
        PcpConnectionManager.getInstance().sendMessage(3000016, b);
    }

    @Override
    public void onRegAuthKeyStateChanged(int paramInt, String paramString1, String paramString2) {
    }

    @Override
    public void onRegExStateChanged(int paramInt1, int paramInt2, String paramString1, String paramString2, int paramInt3, short paramShort) {
    }

    @Override
    public void onRegStateChanged(int paramInt1, int paramInt2, String paramString1, String paramString2, int paramInt3, short paramShort) {
    }

    @Override
    public void onVersionStateChangedBeforeReg(int paramInt1, int paramInt2, int paramInt3, byte paramByte) {
    }
}
