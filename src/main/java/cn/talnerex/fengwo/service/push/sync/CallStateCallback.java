/*
 * Relays call lifecycle events from the call library to CallManager and the audio interface.
 * Incoming calls are gated by onPreCallIn. onNewCallUnit stores the unit's begin time in a static
 * field that onCallIn later passes to recordCallMessage, so the unit must be reported before the
 * call-in for its own time to be recorded. Ending runs markCallEnded then callCleanUp, and
 * onCallCleanUpDone hands the release to CallManager.
 */
package cn.talnerex.fengwo.service.push.sync;

import android.os.Vibrator;

import cn.talnerex.fengwo.PNApplication;
import cn.talnerex.fengwo.service.push.CallManager;
import cn.talnerex.fengwo.service.push.PcpConnectionManager;

import com.ixtetor.callconvert.CallMgrInterfaceConvert;
import com.ixtetor.callconvert.CallbackInterface;
import com.ixtetor.jni.CallUnit;

import java.util.List;

public class CallStateCallback implements CallbackInterface {
    /**
     * Starts at 0 and keeps the last value across calls, since it is static and overwritten only
     * by onNewCallUnit.
     */
    private static int callBeginTime = 0;
    /**
     * Vibrator pattern: wait 200 ms, then vibrate 200 ms.
     */
    private long[] vibratePattern = new long[]{200, 200};

    @Override
    public boolean onBackgroundMode(CallUnit paramCallUnit) {
        return false;
    }

    @Override
    public void onCallAccept() {
    }

    @Override
    public void onCallCleanUpDone() {
        CallManager.endCall(new ReleaseHandler(this));
    }

    @Override
    public void onCallEnd(int paramInt) {
        CallManager.markCallEnded();
        CallMgrInterfaceConvert.getInstance().callCleanUp();
    }

    @Override
    public void onCallFault(CallUnit callUnit, int paramInt, boolean paramBoolean) {
        // Passes the unit's exit reason to CallManager, then switches audio to ringBack mode
        // before starting ringtone 10.
        CallManager.failCall(callUnit.getExitReason());
        PcpConnectionManager.getInstance().getAudioInterface().setRightMode("ringBack");
        CallManager.startRingtone(10, false);
    }

    @Override
    public void onCallIn() {
        CallManager.startCall(CallMgrInterfaceConvert.getInstance().getCallType());
        CallManager.recordCallMessage(callBeginTime);
    }

    @Override
    public void onCallOut(int paramInt1, int paramInt2) {
        // A nonzero second argument hangs up at once and marks the call ended; zero sets ringBack
        // mode, starts ringtone 1 and calls startIncoming.
        if (paramInt2 != 0) {
            CallMgrInterfaceConvert.getInstance().callHangUp();
            CallManager.markCallEnded();
        } else {
            PcpConnectionManager.getInstance().getAudioInterface().setRightMode("ringBack");
            CallManager.startRingtone(1, true);
            CallManager.startIncoming();
        }
    }

    @Override
    public void onCallServiceFault() {
    }

    @Override
    public void onCallUnitLeave(CallUnit paramCallUnit) {
    }

    @Override
    public void onCallUnitStateChanged(CallUnit paramCallUnit) {
    }

    @Override
    public void onInviteAnother() {
    }

    @Override
    public void onNewCallUnit(CallUnit callUnit) {
        CallManager.notifyCallInfo(new CallInfoUserFiller(this, callUnit));
        callBeginTime = callUnit.getBegintime();
    }

    @Override
    public void onP2PStateChanged(String paramString) {
    }

    @Override
    public boolean onPreCallIn() {
        // Returns true and posts the direction setter only when CallManager reports the phone
        // idle; otherwise returns false with no other effect.
        if (CallManager.isPhoneIdle()) {
            CallManager.notifyCallInfo(new CallDirectionSetter(this));
            return true;
        }
        return false;
    }

    /**
     * Vibrates once with vibratePattern; a repeat index of -1 means the pattern is not repeated.
     */
    @Override
    public void onPreStartVoice() {
        ((Vibrator) PNApplication.getAppContext().getSystemService("vibrator")).vibrate(this.vibratePattern, -1);
    }

    @Override
    public void onRingback(CallUnit paramCallUnit) {
    }

    @Override
    public void onTalkBegin() {
        CallManager.stopRingtone();
        CallManager.setInCall(false);
        PcpConnectionManager.getInstance().getAudioInterface().setRightMode("afterVoice");
        CallManager.startDialing();
    }

    @Override
    public void onUserInterrupted(int paramInt1, int paramInt2) {
    }

    @Override
    public void onWaitToTalk() {
    }

    @Override
    public void onWriteCallLog(List<CallUnit> paramList, int paramInt1, int timeStamp, int timeCost) {
        CallManager.recordCallDuration(timeStamp, timeCost);
    }
}
