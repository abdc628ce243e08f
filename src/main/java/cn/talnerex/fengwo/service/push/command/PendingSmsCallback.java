/*
 * Timeout listener for a sent message: when its request check fires, it has DBManager run a
 * PendingSmsDeleteCallback on TPNMessage, which reads this object's fields.
 */
package cn.talnerex.fengwo.service.push.command;

import cn.talnerex.fengwo.service.data.db.DBManager;
import cn.talnerex.fengwo.service.push.TimeoutListener;

import java.util.ArrayList;

/**
 * 超时未发送的消息
 */
final class PendingSmsCallback implements TimeoutListener {

    /**
     * messageId is the sequence id handed to markFailedBySeqId, and tag is echoed back in
     * KEY_TASK_FLAG.
     */
    final int messageId;
    final String tag;

    PendingSmsCallback(int messageId, String tag) {
        this.messageId = messageId;
        this.tag = tag;
    }

    @Override
    public void onTimeout(int id, int msgId, ArrayList<Object> messageSeqs) {
        // 标记为发送失败
        DBManager.getInstance().runInTable("TPNMessage", new PendingSmsDeleteCallback(this));
    }

}
