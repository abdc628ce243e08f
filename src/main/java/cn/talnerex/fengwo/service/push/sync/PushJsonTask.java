/*
 * Parses a JSON push payload and forwards its imd, aqt and cc fields, together with the event
 * type, to UserConfigManager.updateIntimacy.
 */
package cn.talnerex.fengwo.service.push.sync;

import cn.talnerex.fengwo.service.push.UserConfigManager;

import org.json.JSONException;
import org.json.JSONObject;

final class PushJsonTask implements Runnable {

    final String json;
    final int eventType;

    PushJsonTask(String json, int eventType){
        this.json = json;
        this.eventType = eventType;
    }

    @Override
    public void run() {
        try {
            JSONObject object = new JSONObject(json);
            int intimacy = object.optInt("imd", 0);
            long aqt = object.optLong("aqt", 0);
            // Missing imd, aqt or cc default to 0; malformed JSON is only printed, and no update
            // happens.
            int cc = object.optInt("cc");

            UserConfigManager.getInstance().updateIntimacy(eventType, intimacy, aqt, cc);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
