/*
 * Turns a greeting push (type 3) into two messages. The incoming one is rewritten as a text
 * message from user uid, with the wo_fa_qi_le_yu_liao string as content. A second, chat-ended
 * message carrying yu_liao_yi_jie_shu is built and saved to TPNMessage through
 * GreetingSaveCallback. Each message draws its own sequence number from PcpConnectionManager.
 */
package cn.talnerex.fengwo.service.sms.special;

import cn.talnerex.fengwo.Activity.StringResourceIds;
import cn.talnerex.fengwo.PNApplication;
import cn.talnerex.fengwo.model.MessageItem;
import cn.talnerex.fengwo.model.PNMessage;
import cn.talnerex.fengwo.service.data.db.DBManager;
import cn.talnerex.fengwo.service.decode.PushMessageHandler;
import cn.talnerex.fengwo.service.push.PcpConnectionManager;
import cn.talnerex.fengwo.utils.StringUtils;

import org.json.JSONObject;

public class GreetingMessageHandler extends PushMessageHandler {

	@Override
	public int getShortMessageType() {
		return 3;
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
		String title = message.getTitle();
		messageItem.setTitle(StringUtils.isBlank(title) ? message.getSenderName() : title);
		
		return true;
	}

	@Override
	public boolean parseJson(PNMessage message, JSONObject jsonObject) {
		final String userName = jsonObject.optString("un");
		final int uid = jsonObject.optInt("uid");

		message.setTitle(userName);
		message.setSenderName(userName);
		// The group id is the uid as text, e.g. uid 12 gives "12", matching the ended message
		// below.
		message.setGroupId(String.valueOf(uid));
		message.setIntId(uid);
		message.setMediaType(0);

		// The same value TextMessageHandler returns as its short message type.
		message.setShortMessageType(-10004);

		message.setContent(PNApplication.getAppContext().getString(StringResourceIds.wo_fa_qi_le_yu_liao));

		message.setSeqId(PcpConnectionManager.getInstance().nextSequence());

		// saving
		final PNMessage endedMessage = new PNMessage();
		endedMessage.setContent(PNApplication.getAppContext().getString(StringResourceIds.yu_liao_yi_jie_shu));
		// One past the greeting's timestamp, e.g. 1000 becomes 1001, so the ended message comes
		// after it.
		endedMessage.setTimeStamp(message.getTimeStamp() + 1L);
		endedMessage
				.setMediaType(-10001);
		endedMessage
				.setShortMessageType(-10001);
		endedMessage.setDirection((short) 0);
		
		endedMessage.setIntId(uid);
		endedMessage.setGroupId(String.valueOf(uid));
		endedMessage.setSeqId(PcpConnectionManager.getInstance().nextSequence());

		DBManager.getInstance().runInTable("TPNMessage",
				new GreetingSaveCallback(this, endedMessage));
		
		return true;
	}

}
