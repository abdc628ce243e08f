/*
 * Handles traceless text pushes (type 1001, media 0). parseJson keeps the required cc value as the
 * message's assist field plus the optional t time. fillNotification shows a fixed placeholder in
 * place of the content, with the title falling back to the sender name when blank.
 */
package cn.talnerex.fengwo.service.decode.handlers;

import cn.talnerex.fengwo.model.MessageItem;
import cn.talnerex.fengwo.model.PNMessage;
import cn.talnerex.fengwo.service.decode.PushMessageHandler;
import cn.talnerex.fengwo.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class TracelessTextHandler extends PushMessageHandler {

	@Override
	public int getShortMessageType() {
		return 1001;
	}

	@Override
	public int getMediaType() {
		return 0;
	}

	@Override
	public boolean fillNotification(PNMessage message, MessageItem messageItem) {
		try {
			messageItem.setGroupId(message.getGroupId());
			messageItem.setContent("[无痕密信]");
			messageItem.setIntId(message.getIntId());
			messageItem.setSeqId(message.getSeqId());
			messageItem.setSmsId(message.getSmsId());
			messageItem.setSmsType(message.getSmsType());
			messageItem.setTimeStamp(message.getTimeStamp());
			messageItem.setSendState(message.getState());
			messageItem.setDirection(message.getDirection());
			
			String title = message.getTitle();
			messageItem.setTitle(StringUtils.isBlank(title) ? message.getSenderName() : title);
			
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	@Override
	public boolean parseJson(PNMessage message, JSONObject jsonObject) {
		try {
			// getString throws when cc is missing, so such a payload returns false; optInt instead
			// yields 0 for a missing t.
			String conntentId = jsonObject.getString("cc");
			message.setAssist(conntentId);
			message.setTime(jsonObject.optInt("t"));
			
			return true;
		} catch (JSONException e) {
			return false;
		}
	}
	
}
