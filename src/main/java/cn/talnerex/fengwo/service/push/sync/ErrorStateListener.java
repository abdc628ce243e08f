/*
 * Error-state listener whose send-error callback does nothing, so send errors end here.
 */
package cn.talnerex.fengwo.service.push.sync;

import com.ixtetor.listeners.PCErrorStateListener;

public class ErrorStateListener implements PCErrorStateListener {

    @Override
    public void onSendDataError() {

    }
}
