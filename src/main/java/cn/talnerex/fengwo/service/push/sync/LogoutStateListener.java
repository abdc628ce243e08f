/*
 * Receives the library's logout result and takes no action on it.
 */
package cn.talnerex.fengwo.service.push.sync;

import com.ixtetor.listeners.PCLogoutStateListener;

public class LogoutStateListener implements PCLogoutStateListener {
    @Override
    public void onLogoutStateChanged(int result) {
    }
}
