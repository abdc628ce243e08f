/*
 * Call-info listener that copies the user id of the wrapped CallUnit into each CallInfo it
 * receives; the id is read when the callback fires, not at construction.
 */
package cn.talnerex.fengwo.service.push.sync;

import cn.talnerex.fengwo.model.CallInfo;
import cn.talnerex.fengwo.service.push.CallInfoListener;

import com.ixtetor.jni.CallUnit;

class CallInfoUserFiller implements CallInfoListener {
    final CallStateCallback owner;
    final CallUnit unit;

    CallInfoUserFiller(CallStateCallback owner, CallUnit unit) {
        this.owner = owner;
        this.unit = unit;
    }

    @Override
    public void onCallInfo(CallInfo info) {
        info.setUserId(unit.getUserID());
    }
}
