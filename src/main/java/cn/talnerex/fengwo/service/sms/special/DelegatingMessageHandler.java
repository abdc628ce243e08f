/*
 * Registered under type 7 with media 0, it forwards parsing and notification to a
 * ChatEndedHandler. A type 7 message therefore ends up stamped -10001 for media and type and
 * produces no notification.
 */
package cn.talnerex.fengwo.service.sms.special;

import cn.talnerex.fengwo.model.MessageItem;
import cn.talnerex.fengwo.model.PNMessage;
import cn.talnerex.fengwo.service.decode.PushMessageHandler;

import org.json.JSONObject;

public class DelegatingMessageHandler extends PushMessageHandler {

	private final PushMessageHandler delegate = new ChatEndedHandler();
	
	@Override
	public int getShortMessageType() {
		return 7;
	}

	@Override
	public int getMediaType() {
		return 0;
	}

	@Override
	public boolean fillNotification(PNMessage message, MessageItem messageItem) {
		return delegate.fillNotification(message, messageItem);
	}

	@Override
	public boolean parseJson(PNMessage message, JSONObject jsonObject) {
		return delegate.parseJson(message, jsonObject);
	}

}
