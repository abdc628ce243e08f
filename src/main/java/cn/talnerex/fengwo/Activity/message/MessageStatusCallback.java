/*
 * Applies a send result to a stored message. It finds the message by the task's id through
 * getByVoiceFilePath and sets state 0 on success or -1 on failure. The task's extra is merged into
 * the assist JSON under "p", the JSON is reparsed by the message's PushMessageHandler, and the row
 * is saved by sequence id. On success the message is then sent through ServiceClient with the
 * updated assist JSON. Whenever the message is found, the activity's messages are reloaded at the
 * end.
 */
package cn.talnerex.fengwo.Activity.message;

import cn.talnerex.fengwo.model.PNMessage;
import cn.talnerex.fengwo.service.ServiceClient;
import cn.talnerex.fengwo.service.decode.PushMessageHandler;
import cn.talnerex.fengwo.service.data.DataTableCallback;
import cn.talnerex.fengwo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.fengwo.service.data.db.SentMessageTable;

import org.json.JSONException;
import org.json.JSONObject;

class MessageStatusCallback implements DataTableCallback {

    final MessageStatusTask task;

    MessageStatusCallback(MessageStatusTask task) {
        this.task = task;
    }

    @Override
    public void onAdapterReady(DatabaseTableAdapter adapter) {
        SentMessageTable sentMessageTable = (SentMessageTable) adapter;
        // task.messageId is the lookup key. If no row matches, nothing changes and nothing is
        // reloaded.
        PNMessage message = sentMessageTable.getByVoiceFilePath(task.messageId);
        if (null != message) {
            if (task.succeeded) {
                message.setState((short) 0);
            } else {
                message.setState((short) -1);
            }
            try {
                // If the stored assist string is not valid JSON, the exception skips the parse,
                // save and send. The state set above is then not written to the table.
                JSONObject assist = new JSONObject(message.getAssist());
                assist.put("p", task.extra);
                message.setAssist(assist.toString());
                PushMessageHandler handler = PushMessageHandler.forMessage(message);
                // parseJson receives the merged JSON, including "p", before the row is saved.
                handler.parseJson(message, assist);
                sentMessageTable.updateBySeqId(message);
                if (task.succeeded) {
                    ServiceClient.getInstance().sendSms(task.activity.sessionId, task.activity.targetUser,
                            message, assist.toString(), task.activity.destructTime);
                } else {
                    task.activity.reloadMessages(true);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            task.activity.reloadMessages(true);
        }
    }

    @Override
    public void onComplete() {
    }
}
