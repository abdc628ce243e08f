/*
 * Marks a message as chat ended by writing -10001 into both its media type and short message type.
 * fillNotification returns false for every message.
 */
package cn.talnerex.fengwo.service.sms.special;

import cn.talnerex.fengwo.model.MessageItem;
import cn.talnerex.fengwo.model.PNMessage;
import cn.talnerex.fengwo.service.decode.PushMessageHandler;

import org.json.JSONObject;

public class ChatEndedHandler extends PushMessageHandler {

	@Override
	public int getShortMessageType() {
		return -10001;
	}

	@Override
	public int getMediaType() {
		return -10001;
	}

	@Override
	public boolean fillNotification(PNMessage message, MessageItem messageItem) {
		return false;
	}

	@Override
	public boolean parseJson(PNMessage message, JSONObject jsonObject) {
		// The codes are written onto the message itself, so any handler that delegates here
		// relabels the message.
		message.setMediaType(getMediaType());
		message.setShortMessageType(getShortMessageType());
		return true;
	}

}
