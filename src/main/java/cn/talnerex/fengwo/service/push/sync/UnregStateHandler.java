/*
 * Unregister-state listener whose callback ignores every state value it receives.
 */
package cn.talnerex.fengwo.service.push.sync;

import com.ixtetor.listeners.PCUnregStateListener;

public class UnregStateHandler implements PCUnregStateListener {
    @Override
    public void onUnregStateChanged(int state) {

    }
}
