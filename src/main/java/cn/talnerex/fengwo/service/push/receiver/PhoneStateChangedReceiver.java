/*
 * Ends an active push call whenever the phone is used for a regular call. An outgoing-call
 * broadcast calls handleCallEvent directly, and any other broadcast registers a CallStateListener
 * that calls it on ringing or off-hook.
 */
package cn.talnerex.fengwo.service.push.receiver;

import android.content.Context;
import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import cn.talnerex.fengwo.service.push.CallManager;
import cn.talnerex.fengwo.service.push.command.CallOps;
import cn.talnerex.fengwo.service.receiver.BaseReceiver;

public class PhoneStateChangedReceiver extends BaseReceiver{

    /**
     * One listener per receiver instance, passed to TelephonyManager.listen for call-state
     * callbacks.
     */
    PhoneStateListener listener = new CallStateListener(this);
    private static long lastCallTime = 0;

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        if(intent.getAction().equals(Intent.ACTION_NEW_OUTGOING_CALL)){
            String phoneNumber = intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER);
            handleCallEvent();
        }else {
            TelephonyManager telManager=(TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
            telManager.listen(listener, PhoneStateListener.LISTEN_CALL_STATE);
        }
    }

    final void handleCallEvent(){
        // The busy flag is set on every event, even one ignored below, and the listener clears it
        // on idle.
        CallManager.setForceBusy(true);
        long currentTime = System.currentTimeMillis();
        // 500ms内的重复事件忽略
        if((currentTime - lastCallTime) > 500 && CallManager.isCallActive()){
            lastCallTime = currentTime;
            CallManager.failCall(-1);
            CallOps.hangUp();
        }
    }

    @Override
    protected boolean shouldReceive() {
        return false;
    }

}
