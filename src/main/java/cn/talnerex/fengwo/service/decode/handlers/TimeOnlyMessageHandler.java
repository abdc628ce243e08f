/*
 * Traceless handler for key 102_0: it only reads "t" into the time, with 0 when absent, and always
 * succeeds; notification text comes from TracelessMessageHandler.
 */
package cn.talnerex.fengwo.service.decode.handlers;

import cn.talnerex.fengwo.model.PNMessage;

import org.json.JSONObject;

public class TimeOnlyMessageHandler extends TracelessMessageHandler {
    @Override
    public boolean parseJson(PNMessage m, JSONObject json) {
        m.setTime(json.optInt("t"));
        return true;
    }

    @Override
    public int getMediaType() {
        return 0;
    }

    @Override
    public int getShortMessageType() {
        return 102;
    }
}
