/*
 * Message commands over the PCP interface: send, reply, read receipt, recall notice and a server
 * time request. Each first checks the inherited checkReady and returns false when the connection
 * is not ready or the native call throws. Only sending registers a timeout with
 * RequestCheckManager, and its listener marks the stored message as failed and reports on 3000008.
 */
package cn.talnerex.fengwo.service.push.command;

import cn.talnerex.fengwo.service.push.PcpConnectionManager;
import cn.talnerex.fengwo.service.push.RequestCheckManager;
import cn.talnerex.fengwo.utils.StringUtils;

import com.ixtetor.jni.STRU_SMS_RECVER_INFO;

import java.util.ArrayList;

/**
 * 消息指令
 */
public class SmsCommand extends PushOperation {

    /**
     * 发送消息
     */
    public static final boolean sendSms2(String messageId, ArrayList<STRU_SMS_RECVER_INFO> recipients,
                                         int sendType, String content, int reserved) {
        boolean re = false;
        if (checkReady()) {
            try {
                // The check key combines the request id with the send type; sendType 2 gives
                // 3000007_2.
                String keyName = "3000007_" + sendType;
                // Registers request 3000007 and response 3000008 under that key, with the send
                // type as the only extra parameter.
                RequestCheckManager.getInstance().addCheckWithListener(keyName, 3000007,
                        3000008, new PendingSmsCallback(sendType, messageId), new Object[]{sendType});
                // Blank content ends the call with false before any native send.
                if (StringUtils.isBlank(content)) {
                    return false;
                 }
                 // reserved 0 takes sendSmsEx, which receives reserved; any other value uses plain
                 // sendSms, which does not receive reserved.
                 if (reserved == 0) {
                    re = PcpConnectionManager.getInstance().getPcpInterface().sendSmsEx(recipients, sendType, content, reserved);
                 } else {
                    re = PcpConnectionManager.getInstance().getPcpInterface().sendSms(recipients, sendType, content);
                }
            } catch (Exception e) {
                e.printStackTrace();
                re = false;
            }
        }
        return re;
    }

    /**
     * 发送消息回复
     */
    public static final boolean sendSmsReply2(int sendType, int friendId, long timestamp) {
        boolean re = false;
        if (checkReady()) {
            try {
                // The boolean comes straight from the native reply call; an exception leaves
                // false.
                re = PcpConnectionManager.getInstance().getPcpInterface().sendSmsReply(sendType, friendId, timestamp);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return re;
    }

    /**
     * 发送已读消息回执
     */
    public static final boolean sendSmsReadNotification2(int sendType, int friendId, long seqNumber) {
        boolean re = false;
        if (checkReady()) {
            try {
                // The read receipt is identified by the friend id and sequence number, with the
                // same send type used for sending.
                re = PcpConnectionManager.getInstance().getPcpInterface().sendSmsReadNotification(sendType, friendId, seqNumber);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return re;
    }

    /**
     * 请求服务器时间
     */
    public static final boolean requestServerTimeStamp2() {
        boolean re = false;
        if (checkReady()) {
            try {
                // Only reports whether the request was issued; the server time itself is not
                // returned here.
                re = PcpConnectionManager.getInstance().getPcpInterface().requestServerTimeStamp();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return re;
    }

    /**
     * 发送消息回收通知
     */
    public static final boolean sendSmsRecycledNotification2(int sendType, int friendId, long seqNumber) {
        boolean re = false;
        if (checkReady()) {
            try {
                // Uses the same arguments as the read receipt but a separate native call.
                re = PcpConnectionManager.getInstance().getPcpInterface().sendSmsRecycledNotification(sendType, friendId, seqNumber);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return re;
    }
}
