/*
 * Logs out of the PCP session and then disconnects, returning the result of logout. It returns
 * false when the connection is not ready or either call throws.
 */
package cn.talnerex.fengwo.service.push.command;

import cn.talnerex.fengwo.service.push.PcpConnectionManager;

/**
 * 连接控制指令
 */
public class ReconnectController extends PushOperation {

    /**
     * 登出并断开连接
     */
    public static boolean logout2() {
        boolean re = false;
        if (checkReady()) {
            try {
                re = PcpConnectionManager.getInstance().getPcpInterface().logout();
                // disconnect runs even when logout returned false; if logout throws, disconnect is
                // skipped.
                PcpConnectionManager.getInstance().getPcpInterface().disconnect();
            } catch (Exception e) {
                e.printStackTrace();
                re = false;
            }
        }
        return re;
    }
}
