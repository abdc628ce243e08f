/*
 * The fallback handler that forMessage returns when no registered handler matches a message's
 * short-message type and media type. parseJson keeps the whole JSON text as content, always
 * succeeds, and marks the assist field. fillNotification shows a fixed string resource instead of
 * the content, copies the ids and timestamp, and uses the sender name when the title is blank; any
 * exception is printed and yields false.
 */
package cn.talnerex.fengwo.service.decode;

import cn.talnerex.fengwo.PNApplication;
import cn.talnerex.fengwo.Activity.StringResourceIds;
import cn.talnerex.fengwo.model.MessageItem;
import cn.talnerex.fengwo.model.PNMessage;
import cn.talnerex.fengwo.utils.StringUtils;

import org.json.JSONObject;

public class DefaultMessageHandler extends PushMessageHandler {

    /**
     * This handler is never passed to register, so these -1 keys are never looked up.
     */
    @Override
    public int getShortMessageType() {
        return -1;
    }

    @Override
    public int getMediaType() {
        return -1;
    }

    @Override
    public boolean parseJson(PNMessage m, JSONObject json) {
        m.setAssist("UNKOWN");
        m.setContent(json.toString());
        return true;
    }

    @Override
    public boolean fillNotification(PNMessage message, MessageItem item) {
        try {
            item.setGroupId(message.getGroupId());
            item.setContent(PNApplication.getAppContext().getString(StringResourceIds.ni_de_ban_ben_kan_bjwfldxxkqsjlbynmjdfml));
            item.setIntId(message.getIntId());
            item.setSeqId(message.getSeqId());
            item.setSmsId(message.getSmsId());
            item.setSmsType(message.getSmsType());
            item.setTimeStamp(message.getTimeStamp());
            String title = message.getTitle();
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
