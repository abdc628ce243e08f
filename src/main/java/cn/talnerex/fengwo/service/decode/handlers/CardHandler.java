/*
 * Handles card messages. parseJson rebuilds the card through VisitingCardInfo and stores its JSON
 * as the message content. fillNotification copies the message fields into a list item whose
 * content is a fixed card placeholder.
 */
package cn.talnerex.fengwo.service.decode.handlers;

import cn.talnerex.fengwo.model.MessageItem;
import cn.talnerex.fengwo.model.PNMessage;
import cn.talnerex.fengwo.model.VisitingCardInfo;
import cn.talnerex.fengwo.service.decode.PushMessageHandler;
import cn.talnerex.fengwo.utils.StringUtils;

import org.json.JSONObject;

public class CardHandler extends PushMessageHandler{

	@Override
	public int getShortMessageType() {
		return 101;
	}

	@Override
	public int getMediaType() {
		return 9;
	}

	@Override
	public boolean fillNotification(PNMessage message, MessageItem item) {
		try {
			item.setGroupId(message.getGroupId());
			item.setContent("[名片]");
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
			// Any exception while copying is printed and reported as false instead of being passed
			// on.
			e.printStackTrace();
			return false;
		}
	}
	
	@Override
	public boolean parseJson(PNMessage message, JSONObject content) {
		try {
			// The fromJson/toJson round trip keeps only what VisitingCardInfo reads. On failure
			// the content is left unchanged and false is returned.
			VisitingCardInfo card = VisitingCardInfo.fromJson(content);
			String json = card.toJson();
			message.setContent(json);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
}
