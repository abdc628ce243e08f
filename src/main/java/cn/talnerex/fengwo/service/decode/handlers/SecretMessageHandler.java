/*
 * Handles key 1000_0. parseJson copies the "cc" string into the assist field and returns false if
 * it is missing. fillNotification shows the fixed "[密信]" text in place of the content, copies ids,
 * state and direction, and uses the sender name when the title is blank.
 */
package cn.talnerex.fengwo.service.decode.handlers;

import cn.talnerex.fengwo.model.MessageItem;
import cn.talnerex.fengwo.model.PNMessage;
import cn.talnerex.fengwo.service.decode.PushMessageHandler;
import cn.talnerex.fengwo.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class SecretMessageHandler extends PushMessageHandler {
    @Override
    public int getShortMessageType() {
        return 1000;
    }

    @Override
    public int getMediaType() {
        return 0;
    }

    @Override
    public boolean parseJson(PNMessage m, JSONObject json) {
        try {
            m.setAssist(json.getString("cc"));
            return true;
        } catch (JSONException e) {
        }
        return false;
    }

    @Override
    public boolean fillNotification(PNMessage message, MessageItem item) {
        try {
            item.setGroupId(message.getGroupId());
            item.setContent("[密信]");
            item.setIntId(message.getIntId());
            item.setSeqId(message.getSeqId());
            item.setSmsId(message.getSmsId());
            item.setSmsType(message.getSmsType());
            item.setTimeStamp(message.getTimeStamp());
            item.setSendState(message.getState());
            item.setDirection(message.getDirection());
            String title = message.getTitle();
            if (StringUtils.isBlank(title)) {
                title = message.getSenderName();
            }
            item.setTitle(title);
            return true;
        } catch (Exception e) {
        }
        return false;
    }
}
