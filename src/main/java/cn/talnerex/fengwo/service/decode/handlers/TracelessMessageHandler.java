/*
 * Shared notification builder for every traceless handler: content is the fixed "[无痕信息]" text,
 * with ids, state and direction copied and the title falling back to the sender name. Subclasses
 * supply the type keys and parseJson; any exception is swallowed and returns false.
 */
package cn.talnerex.fengwo.service.decode.handlers;

import cn.talnerex.fengwo.model.MessageItem;
import cn.talnerex.fengwo.model.PNMessage;
import cn.talnerex.fengwo.service.decode.PushMessageHandler;
import cn.talnerex.fengwo.utils.StringUtils;

public abstract class TracelessMessageHandler extends PushMessageHandler {

    @Override
    public boolean fillNotification(PNMessage message, MessageItem item) {
        try {
            item.setGroupId(message.getGroupId());
            item.setContent("[无痕信息]");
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
