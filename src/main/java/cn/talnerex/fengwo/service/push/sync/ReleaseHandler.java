/*
 * Release hook for a call's bubble container: it first stops the ringtone, then sets the audio
 * interface's right mode to "reset".
 */
package cn.talnerex.fengwo.service.push.sync;

import cn.talnerex.fengwo.callback.BubbleContainer;
import cn.talnerex.fengwo.service.push.CallManager;
import cn.talnerex.fengwo.service.push.PcpConnectionManager;

class ReleaseHandler implements BubbleContainer {
    final CallStateCallback owner;

    ReleaseHandler(CallStateCallback owner) {
        this.owner = owner;
    }

    @Override
    public void release() {
        CallManager.stopRingtone();

        PcpConnectionManager.getInstance()
                .getAudioInterface().setRightMode("reset");
    }
}
