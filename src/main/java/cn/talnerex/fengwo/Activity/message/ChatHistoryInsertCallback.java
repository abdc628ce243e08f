/*
 * Given the TPNMessage table, checks whether this chat already holds an assist record for
 * honeyPosted's thread and the user. If not, it builds one incoming message from honeyPosted,
 * stores it, shows a notice and sends code 2045 naming SingleMessageDetailBaseAct. Either way, it
 * then replies to the handler kept by ChatHistoryTask with what 2 and an arg1 that tells whether
 * the record was missing.
 */
package cn.talnerex.fengwo.Activity.message;

import android.os.Bundle;
import android.os.Message;
import android.os.RemoteException;

import cn.talnerex.fengwo.Activity.StringResourceIds;
import cn.talnerex.fengwo.model.PNMessage;
import cn.talnerex.fengwo.service.HandlerManager;
import cn.talnerex.fengwo.service.ServiceClient;
import cn.talnerex.fengwo.service.data.DataTableCallback;
import cn.talnerex.fengwo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.fengwo.service.data.db.SentMessageTable;
import cn.talnerex.fengwo.service.http.HttpJsonParser;

import org.json.JSONObject;

// 该会话尚无此提示消息时插入一条并通知刷新，结果发回 Handler
class ChatHistoryInsertCallback implements DataTableCallback {
    final ChatHistoryTask task;

    ChatHistoryInsertCallback(ChatHistoryTask t) {
        task = t;
    }

    @Override
    public void onAdapterReady(DatabaseTableAdapter t) {
        boolean exists = false;
        int result = 0;
        // A null handler from task.get() skips the whole check, so no reply is sent.
        if (task.get() != null) {
            try {
                SentMessageTable sentTable = (SentMessageTable) t;
                if (!sentTable.hasAssistContaining(task.activity.honeyPosted.getThreadID(), task.activity.userId)) {
                    JSONObject assistJson = HttpJsonParser.toJson(task.activity.honeyPosted);
                    if (assistJson != null) {
                        try {
                            // Server time is in milliseconds and is divided down to seconds, so
                            // 12,345,678 ms gives 12,345.
                            long now = ServiceClient.getInstance().getServerTime() / 1000L;
                            PNMessage message = new PNMessage();
                            message.setDirection((short) 1);
                            message.setIntId(task.intId);
                            message.setSmsType((short) 1);
                            message.setMediaType(-10001);
                            message.setContent(task.activity.honeyPosted.getContent());
                            message.setAssist(assistJson.toString());
                            message.setSmsId(ServiceClient.getInstance().getDataService().nextSmsId());
                            message.setShortMessageType(-10002);
                            // The group id is intId as a string, the same string form the other
                            // TPNMessage lookups use as their key.
                            message.setGroupId(String.valueOf(task.intId));
                            message.setTimeStamp(now);
                            task.activity.storeMessages(sentTable, new PNMessage[] { message });
                            task.activity.sendErrorResource(StringResourceIds.di_yi_ju_hua_hen_guan_jian_ghk);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("KEY_CLASS", SingleMessageDetailBaseAct.class);
                            HandlerManager.getInstance().send(2045, bundle);
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    exists = true;
                }
                // arg1 is 1 when no record was found, even if toJson returned null and nothing was
                // stored, and 0 when one already existed; arg2 is always 1.
                Message.obtain(task.get(), 2, !exists ? 1 : result, 1).sendToTarget();
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onComplete() {}
}
