/*
 * Handles assist messages under type 0 and media 0. A payload with kt gets the assist key
 * "kt=<value>" and is looked up in TPNMessage through AssistQueryCallback; a payload without kt
 * passes unchanged. Notifications take their title from the feng_liao_zhu_shou string resource.
 */
package cn.talnerex.fengwo.service.sms.special;

import cn.talnerex.fengwo.Activity.StringResourceIds;
import cn.talnerex.fengwo.PNApplication;
import cn.talnerex.fengwo.model.ItemState;
import cn.talnerex.fengwo.model.MessageItem;
import cn.talnerex.fengwo.model.PNMessage;
import cn.talnerex.fengwo.service.data.db.DBManager;
import cn.talnerex.fengwo.service.decode.PushMessageHandler;

import org.json.JSONObject;

/**
 * 当收到一条有kt=的消息时，如果对应的消息已经存在，parseJson返回false
 */
public class AssistMessageHandler extends PushMessageHandler {

	@Override
	public int getShortMessageType() {
		return 0;
	}

	@Override
	public int getMediaType() {
		return 0;
	}

	@Override
	public boolean fillNotification(PNMessage message, MessageItem messageItem) {
		try {
			messageItem.setGroupId(message.getGroupId());
			messageItem.setContent(message.getContent());
			messageItem.setIntId(message.getIntId());
			messageItem.setSeqId(message.getSeqId());
			messageItem.setSmsId(message.getSmsId());
			messageItem.setSmsType(message.getSmsType());
			messageItem.setTimeStamp(message.getTimeStamp());
			messageItem.setTitle(PNApplication.getAppContext().getString(StringResourceIds.feng_liao_zhu_shou));
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	@Override
	public boolean parseJson(PNMessage message, JSONObject jsonObject) {
		if(jsonObject.has("kt")) {
			// Example: kt 5 gives "kt=5"; optInt yields 0 for a non-numeric kt, giving "kt=0".
			String content = "kt=" + jsonObject.optInt("kt");
			
			message.setAssist(content);
			
			// 查询是否已有相同assist的消息
			final ItemState result = new ItemState();
			DBManager.getInstance().runInTable("TPNMessage",
					new AssistQueryCallback(this, result, content));

			// result.selected is read right after runInTable returns, so the duplicate check
			// counts only if the callback has set it by then.
			if(result.selected) {
				return false;
			} else {
				return true;
			}
		} else {
			return true;
		}
	}

}
