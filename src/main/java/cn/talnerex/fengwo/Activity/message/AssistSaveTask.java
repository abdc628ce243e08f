/*
 * Prepares a message's assist JSON on its way to AssistSaveCallback, which stores the message and
 * uploads its file. run() writes the assist string into the message before queryTable is called,
 * because the callback saves the message object as it then stands.
 */
package cn.talnerex.fengwo.Activity.message;

import cn.talnerex.fengwo.model.PNMessage;
import cn.talnerex.fengwo.service.ServiceClient;

import org.json.JSONException;
import org.json.JSONObject;

class AssistSaveTask implements Runnable {

    final SingleMessageDetailBaseAct activity;
    final boolean ready;
    final boolean isAssistant;
    final JSONObject json;
    final PNMessage message;

    AssistSaveTask(SingleMessageDetailBaseAct activity, boolean ready, boolean isAssistant,
                   JSONObject json, PNMessage message) {
        this.activity = activity;
        this.ready = ready;
        this.isAssistant = isAssistant;
        this.json = json;
        this.message = message;
    }

    @Override
    public void run() {
        // For a non-assistant message the JSON gains key "t" set to 20 before it is serialized. A
        // JSONException there is printed, and the message is still saved with the JSON as it was.
        if(!isAssistant) {
            try {
                json.put("t", 20);
            }catch (JSONException e) {
                e.printStackTrace();
            }
        }
        message.setAssist(json.toString());
        ServiceClient.getInstance().queryTable("TPNMessage", new AssistSaveCallback(this));
    }
}
