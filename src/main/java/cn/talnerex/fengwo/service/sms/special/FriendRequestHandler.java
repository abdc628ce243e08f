/*
 * Handles friend request pushes (type 2). parseJson queues a TUserConfig update that clears the
 * refuse flag and a background task that adds the friend and raises an event. It then returns
 * false, so no notification is built.
 */
package cn.talnerex.fengwo.service.sms.special;

import cn.talnerex.fengwo.model.MessageItem;
import cn.talnerex.fengwo.model.PNMessage;
import cn.talnerex.fengwo.service.ThreadManager;
import cn.talnerex.fengwo.service.data.db.DBManager;
import cn.talnerex.fengwo.service.decode.PushMessageHandler;

import org.json.JSONObject;

public class FriendRequestHandler extends PushMessageHandler {

	@Override
	public int getShortMessageType() {
		return 2;
	}

	@Override
	public int getMediaType() {
		return 0;
	}

	@Override
	public boolean fillNotification(PNMessage message, MessageItem messageItem) {
		return false;
	}

	@Override
	public boolean parseJson(final PNMessage message, JSONObject jsonObject) {
		// optInt gives 0 when uid is absent, and that 0 goes to both the config update and the
		// event.
		final int uid = jsonObject.optInt("uid");
		// refuse switch off
		DBManager.getInstance().runInTable("TUserConfig",
				new UserConfigUpdater(this, uid, message, jsonObject));
		
		// check friend existence and notify in the background
		ThreadManager.getInstance().submit(
				new PushNotifyTask(this, jsonObject, message, uid));
		
		// no notification
		return false;
	}

	@Override
	public boolean downloadIfMissing(PNMessage message) {
		return false;
	}

}
