/*
 * Background job that opens TPNMessage for ChatHistoryInsertCallback. It carries the activity, the
 * id used for the inserted message and, through the base class, the handler that receives the
 * result.
 */
package cn.talnerex.fengwo.Activity.message;

import android.os.Handler;

import cn.talnerex.fengwo.callback.WeakActivityTask;
import cn.talnerex.fengwo.service.ServiceClient;

// 后台检查该会话的提示消息，不存在则插入
class ChatHistoryTask extends WeakActivityTask<Handler> {
    final SingleMessageDetailAct activity;
    final int intId;

    ChatHistoryTask(SingleMessageDetailAct a, Handler h, int id) {
        super(h);
        activity = a;
        intId = id;
    }

    @Override
    public void run() {
        ServiceClient.getInstance().queryTable("TPNMessage", new ChatHistoryInsertCallback(this));
    }
}
