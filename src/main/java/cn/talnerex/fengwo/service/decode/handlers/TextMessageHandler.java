/*
 * Handles plain text pushes under short message type -10004 and media type 0. parseJson adds
 * nothing to the message and returns false. fillNotification copies the group, ids, content, type,
 * timestamp, send state and direction into the notification item.
 */
package cn.talnerex.fengwo.service.decode.handlers;

import cn.talnerex.fengwo.model.MessageItem;
import cn.talnerex.fengwo.model.PNMessage;
import cn.talnerex.fengwo.service.decode.PushMessageHandler;
import cn.talnerex.fengwo.utils.StringUtils;

import org.json.JSONObject;

public class TextMessageHandler extends PushMessageHandler {

	@Override
	public int getShortMessageType() {
		// GreetingMessageHandler stamps rewritten greeting messages with this same value.
		return -10004;
	}

	@Override
	public int getMediaType() {
		return 0;
	}

	@Override
	public boolean fillNotification(PNMessage message, MessageItem messageItem) {
		messageItem.setGroupId(message.getGroupId());
		messageItem.setContent(message.getContent());
		messageItem.setIntId(message.getIntId());
		messageItem.setSeqId(message.getSeqId());
		messageItem.setSmsId(message.getSmsId());
		messageItem.setSmsType(message.getSmsType());
		messageItem.setTimeStamp(message.getTimeStamp());
		messageItem.setSendState(message.getState());
		messageItem.setDirection(message.getDirection());
		
		String title = message.getTitle();
		// When StringUtils.isBlank reports the title blank, the sender name is used as the heading
		// instead.
		messageItem.setTitle(StringUtils.isBlank(title) ? message.getSenderName() : title);
		
		return true;
	}

	@Override
	public boolean parseJson(PNMessage message, JSONObject jsonObject) {

		return false;
	}

}
