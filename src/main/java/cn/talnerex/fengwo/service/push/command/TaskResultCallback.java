/*
 * Timeout listener that reports a request as timed out by sending KEY_RESULT -1000 and its taskId
 * to the ackId that the check manager passes in.
 */
package cn.talnerex.fengwo.service.push.command;

import android.os.Bundle;

import cn.talnerex.fengwo.service.push.PcpConnectionManager;
import cn.talnerex.fengwo.service.push.TimeoutListener;

import java.util.ArrayList;

/**
 * 请求超时回调
 */
final class TaskResultCallback implements TimeoutListener {

    final int taskId;

    TaskResultCallback(int taskId) {
        this.taskId = taskId;
    }

    @Override
    public void onTimeout(int id, int ackId, ArrayList<Object> params) {
        Bundle data = new Bundle();
        // -1000 marks a timeout, which is distinct from -1001 for offline and -1 for a failed
        // call.
        data.putInt("KEY_RESULT", -1000);
        data.putInt("KEY_TASK_ID", taskId);
        PcpConnectionManager.getInstance().sendMessage(ackId, data);
    }
}
