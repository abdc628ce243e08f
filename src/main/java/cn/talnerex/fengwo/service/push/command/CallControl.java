/*
 * Thin wrappers over the PCP interface for in-call controls: keep-alive, mic pause, speaker
 * switching and action sending. Each does nothing unless the inherited checkReady passes, and each
 * prints and swallows any exception. The boolean methods return true only when the native call
 * reports 0.
 */
package cn.talnerex.fengwo.service.push.command;

import cn.talnerex.fengwo.service.push.PcpConnectionManager;

/**
 * 通话控制
 */
public class CallControl extends PushOperation {

    /**
     * 保活
     */
    public static final void keepAlive2() {
        // Keep-alive is fire-and-forget: when the connection is not ready, or the call throws, the
        // method returns with no result.
        if(checkReady()){
            try {
                PcpConnectionManager.getInstance().getPcpInterface().keepAlive();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 是否暂停说话
     */
    public static final boolean pauseMic2(boolean isPause) {
        boolean re = false;

        if (checkReady()) {
            try {
                // pauseMic returns an int status; 0 maps to true, while any other value or an
                // exception gives false.
                re = PcpConnectionManager.getInstance().getPcpInterface().pauseMic(isPause) == 0 ? true : false;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return re;
    }

    /**
     * 设置扬声器是否打开
     */
    public static final boolean setSpeakerOn(boolean isOn) {
        boolean re = false;
        if (checkReady()) {
            try {
                // The audio event is sent before the native speaker call. If setRightMode throws,
                // speakerOn never runs and false is returned.
                PcpConnectionManager.getInstance().getAudioInterface().setRightMode(isOn ? "speakerOn" : "speakerOff");
                // speakerOn also reports an int status, where only 0 counts as success.
                re = PcpConnectionManager.getInstance().getPcpInterface().speakerOn(isOn) == 0 ? true : false;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return re;
    }

    /**
     * 发送动作
     */
    public static final void sendAction2(byte action) {
        if (checkReady()) {
            try {
                // The action byte is passed through unchanged, and nothing reports whether it was
                // sent.
                PcpConnectionManager.getInstance().getPcpInterface().sendAction(action);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
