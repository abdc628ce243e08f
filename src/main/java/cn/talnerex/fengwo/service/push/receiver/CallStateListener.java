/*
 * Maps telephony call-state changes onto the push call logic: ringing and off-hook both hand off
 * to the owning receiver's handleCallEvent, while returning to idle clears the forced-busy flag
 * that handleCallEvent sets.
 */
package cn.talnerex.fengwo.service.push.receiver;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import cn.talnerex.fengwo.service.push.CallManager;
import cn.talnerex.fengwo.utils.LogUtils;

class CallStateListener extends PhoneStateListener{
    /**
     * Receiver that created this listener; its handleCallEvent is invoked for both ringing and
     * off-hook.
     */
    final PhoneStateChangedReceiver receiver;

    CallStateListener(PhoneStateChangedReceiver receiver){
        this.receiver = receiver;
    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        /*
         * state 共分三个状态。
         * （1）RINGING  [响铃]
         * （2）OFFHOOK [摘机，拨号，接听]
         * （3）IDLE [挂断]
         */
        super.onCallStateChanged(state, incomingNumber);
        switch(state){
            case TelephonyManager.CALL_STATE_IDLE:	// 挂机
                // Idle means the call is over, so the busy flag forced on by handleCallEvent is
                // released here.
                CallManager.setForceBusy(false);
                LogUtils.debug("PhoneStateChangedReceiver", "挂断");
                break;

            case TelephonyManager.CALL_STATE_OFFHOOK:		// 接听
                LogUtils.debug("PhoneStateChangedReceiver", "接听");
                receiver.handleCallEvent();

                break;
            case TelephonyManager.CALL_STATE_RINGING:
                LogUtils.debug("PhoneStateChangedReceiver", "有人打电话来了……", incomingNumber);
                receiver.handleCallEvent();
                break;
        }
    }
}
