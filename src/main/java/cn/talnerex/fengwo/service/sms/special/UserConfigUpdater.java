/*
 * Callback run against TUserConfig for a friend request. It sets the user's refuse-friend-request
 * flag to 0, then sends message 1000012 carrying the user id. Finally it copies the payload's un
 * into the message's sender name.
 */
package cn.talnerex.fengwo.service.sms.special;

import android.os.Bundle;

import cn.talnerex.fengwo.model.PNMessage;
import cn.talnerex.fengwo.model.UserConfig;
import cn.talnerex.fengwo.service.data.DataTableCallback;
import cn.talnerex.fengwo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.fengwo.service.data.db.UserConfigTable;
import cn.talnerex.fengwo.service.push.PcpConnectionManager;

import org.json.JSONObject;

class UserConfigUpdater implements DataTableCallback {
	final FriendRequestHandler owner;
	final int userId;
	final PNMessage message;
	final JSONObject jsonObject;

	UserConfigUpdater(FriendRequestHandler owner, int userId, PNMessage message,
			JSONObject jsonObject) {
		this.owner = owner;
		this.userId = userId;
		this.message = message;
		this.jsonObject = jsonObject;
	}

	@Override
	public void onAdapterReady(DatabaseTableAdapter adapter) {
		// Any exception, including a failed cast of the adapter, is swallowed, and every remaining
		// step is skipped.
		try {
			UserConfigTable userConfigTable = (UserConfigTable) adapter;
			
			UserConfig userConfig = userConfigTable.getByUserId(userId);
			// With no row for this user, a fresh config is inserted; otherwise only the refuse
			// flag of the existing row is updated.
			if(userConfig == null) {
				userConfig = new UserConfig();
				userConfig.setIsRefuseFriendRq(0);
				userConfig.setUserId(userId);
				userConfigTable.insertConfig(userConfig);
			} else {
				userConfig.setIsRefuseFriendRq(0);
				userConfigTable.updateRefuseFriendRq(userConfig);
			}
			
			// announce the updated flag
			Bundle bundle = new Bundle();
			bundle.putInt("KEY_USER_ID", userId);
			PcpConnectionManager.getInstance().sendMessage(
					1000012,
					bundle);
			
			// sender name from the payload
			message.setSenderName(jsonObject.optString("un"));
		} catch (Exception e) {
		}
	}

	@Override
	public void onComplete() {
	}
}
