/*
 * Call-info listener that overwrites the direction of each CallInfo it receives with 0, whatever
 * the callback owner.
 */
package cn.talnerex.fengwo.service.push.sync;

import cn.talnerex.fengwo.model.CallInfo;
import cn.talnerex.fengwo.service.push.CallInfoListener;

class CallDirectionSetter implements CallInfoListener {
    final CallStateCallback owner;

    CallDirectionSetter(CallStateCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onCallInfo(CallInfo info) {
        info.setDirection((byte) 0);
    }
}
