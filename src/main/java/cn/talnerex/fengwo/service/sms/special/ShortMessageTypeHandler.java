/*
 * Registered as type 8, it reuses DestroyedMessageHandler but first sets the message's short type
 * to 101, the value VoiceMessageHandler returns. parseJson also sends message 3000031 with no
 * bundle through PcpConnectionManager before delegating.
 */
package cn.talnerex.fengwo.service.sms.special;

import cn.talnerex.fengwo.model.MessageItem;
import cn.talnerex.fengwo.model.PNMessage;
import cn.talnerex.fengwo.service.decode.handlers.DestroyedMessageHandler;
import cn.talnerex.fengwo.service.push.PcpConnectionManager;

import org.json.JSONObject;

public class ShortMessageTypeHandler extends DestroyedMessageHandler {

	@Override
	public int getShortMessageType() {
		return 8;
	}

	@Override
	public int getMediaType() {
		return 0;
	}
	@Override
	public boolean fillNotification(PNMessage message, MessageItem messageItem) {
		message.setShortMessageType(101);
		return super.fillNotification(message, messageItem);
	}

	@Override
	public boolean parseJson(PNMessage message, JSONObject jsonObject) {
		message.setShortMessageType(101);
		PcpConnectionManager.getInstance().sendMessage(
				3000031, null);
		return super.parseJson(message, jsonObject);
	}

}
