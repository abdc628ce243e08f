/*
 * Asks the PCP interface for the latest client version and hands 0 or -1 to handleResult with the
 * 3000045/3000046 id pair.
 */
package cn.talnerex.fengwo.service.push.command;

import cn.talnerex.fengwo.service.push.PcpConnectionManager;

/**
 * 版本检查
 */
public class VersionCheckCommand extends PushOperation {

    /**
     * 检查最新版本
     */
    public static boolean checkLatestClientVersion() {
        int result = -1;

        if (!checkReady()) {
        }

        try {
            boolean re = PcpConnectionManager.getInstance().getPcpInterface().getLatestClientVersion();

            result = re ? 0 : -1;

        } catch (Exception e) {
            e.printStackTrace();
        }
        // An exception leaves result -1, and the returned boolean comes from handleResult.
        return handleResult(result, 3000045,
                3000046);
    }
}
