/*
 * Copies the given JSON into the message's assist field as a string and then queries the
 * "TPNMessage" table, where AssistUpdateCallback inserts the message and uploads its file. Unlike
 * AssistSaveTask, it adds no "t" key.
 */
package cn.talnerex.fengwo.Activity.message;

import cn.talnerex.fengwo.model.PNMessage;
import cn.talnerex.fengwo.service.ServiceClient;

import org.json.JSONObject;

class AssistUpdateTask implements Runnable {

    final SingleMessageDetailBaseAct activity;
    final PNMessage message;
    final JSONObject json;

    AssistUpdateTask(SingleMessageDetailBaseAct activity, PNMessage message, JSONObject json) {
        this.activity = activity;
        this.message = message;
        this.json = json;
    }

    @Override
    public void run() {
        message.setAssist(json.toString());
        ServiceClient.getInstance().queryTable("TPNMessage", new AssistUpdateCallback(this));
    }
}
