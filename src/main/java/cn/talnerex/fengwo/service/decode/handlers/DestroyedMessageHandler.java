/*
 * Reacts to a destroy notice from a sender. It removes that sender's stored messages, saves one
 * list item marked "DESTROYED" with replacement text, resets friend and intimacy state, and posts
 * messages through PcpConnectionManager. Content that is not a destroy notice is left alone and
 * reported with true.
 */
package cn.talnerex.fengwo.service.decode.handlers;

import android.os.Bundle;

import cn.talnerex.fengwo.Activity.StringResourceIds;
import cn.talnerex.fengwo.Activity.message.MessageAct;
import cn.talnerex.fengwo.PNApplication;
import cn.talnerex.fengwo.model.MessageItem;
import cn.talnerex.fengwo.model.PNMessage;
import cn.talnerex.fengwo.service.data.db.DBManager;
import cn.talnerex.fengwo.service.decode.PushMessageHandler;
import cn.talnerex.fengwo.service.push.FriendSyncManager;
import cn.talnerex.fengwo.service.push.FriendDbHelper;
import cn.talnerex.fengwo.service.push.PcpConnectionManager;
import cn.talnerex.fengwo.service.push.UserConfigManager;
import cn.talnerex.fengwo.utils.StringUtils;

import org.json.JSONObject;

public class DestroyedMessageHandler extends PushMessageHandler{

	@Override
	public int getShortMessageType() {
		return 101;
	}

	@Override
	public int getMediaType() {
		return 0;
	}

	@Override
	public boolean fillNotification(PNMessage message, MessageItem item) {
		item.setGroupId(message.getGroupId());
		item.setContent(message.getContent());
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
	}

	@Override
	public boolean parseJson(PNMessage message, JSONObject content) {
		// The optInt defaults of -1 mean a notice missing either key takes the early return.
		int fileType = content.optInt("ft", -1);
		int noticeStyle = content.optInt("ns", -1);

		// Only the destroy notice (ft 102, ns 2) is handled here
		if (!(fileType == 102 && noticeStyle == 2)) {
			return true;
		}
		// Both deletes match on int_id, so every row with this sender id is removed from
		// TPNMessage and TPNMessageTemp, not only this message.
		DBManager.getInstance().runInTable("TPNMessage",
				new MessageRowDeleter(this, message));

		DBManager.getInstance().runInTable("TPNMessageTemp",
				new TempMessageRowDeleter(this, message));
		// The content is replaced before fillNotification, so the saved item shows the resource
		// text instead of the original payload.
		message.setContent(PNApplication.getAppContext().getResources().getString(StringResourceIds.yi_xiao_hui2));
		MessageItem item = new MessageItem();
		item.setAssist("DESTROYED");
		fillNotification(message, item);
		// MessageItemSaveTask skips the save when the item's group id is empty.
		DBManager.getInstance().runInTable("TMessageItem", new MessageItemSaveTask(this, item));
		int senderId = message.getIntId();
		// The new-friend entry is removed and the friend state set to 1 only when the sender
		// exists both in the temp list and in the friend table.
		if (FriendSyncManager.existsInTemp(senderId) && FriendSyncManager.existsInFriendTable(senderId)) {
			FriendDbHelper.removeNewFriend(senderId);
			UserConfigManager.getInstance().updateFriendsState(senderId, 1);
			PcpConnectionManager.getInstance().sendMessage(1000009, null);
		}
		// Intimacy for the sender is reset to zero values whatever the friend state.
		UserConfigManager.getInstance().updateIntimacy(message.getIntId(), 0, 0L, 0);
		Bundle data = new Bundle();
		data.putSerializable("KEY_CLASS", MessageAct.class);
		PcpConnectionManager.getInstance().sendMessage(1000013, data);
		Bundle data2 = new Bundle();
		data2.putInt("KEY_USER_ID", message.getIntId());
		PcpConnectionManager.getInstance().sendMessage(1000015, data2);
		// False is returned only after the destroy notice has been handled.
		return false;
	}
}
