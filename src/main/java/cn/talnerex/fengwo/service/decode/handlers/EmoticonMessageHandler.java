/*
 * Handles key 101_4. parseJson stores the JSON after a round trip through NamePair as the content.
 * fillNotification shows the fixed "[动态表情]" text and copies ids, send state and direction onto the
 * MessageItem.
 */
package cn.talnerex.fengwo.service.decode.handlers;

import cn.talnerex.fengwo.model.MessageItem;
import cn.talnerex.fengwo.model.NamePair;
import cn.talnerex.fengwo.model.PNMessage;
import cn.talnerex.fengwo.service.decode.PushMessageHandler;
import cn.talnerex.fengwo.utils.StringUtils;

import org.json.JSONObject;

public class EmoticonMessageHandler extends PushMessageHandler {
    @Override
    public int getShortMessageType() {
        return 101;
    }

    @Override
    public int getMediaType() {
        return 4;
    }

    @Override
    public boolean parseJson(PNMessage m, JSONObject json) {
        try {
            // If NamePair cannot read or write the JSON, the error is printed, the content is left
            // unchanged and false is returned.
            m.setContent(NamePair.fromJson(json).toJson());
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean fillNotification(PNMessage message, MessageItem item) {
        try {
            item.setGroupId(message.getGroupId());
            item.setContent("[动态表情]");
            item.setIntId(message.getIntId());
            item.setSeqId(message.getSeqId());
            item.setSmsId(message.getSmsId());
            item.setSmsType(message.getSmsType());
            item.setTimeStamp(message.getTimeStamp());
            item.setSendState(message.getState());
            item.setDirection(message.getDirection());
            String title = message.getTitle();
            // A blank title falls back to the sender name.
            if (StringUtils.isBlank(title)) {
                title = message.getSenderName();
            }
            item.setTitle(title);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
