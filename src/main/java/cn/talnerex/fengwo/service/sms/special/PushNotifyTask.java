/*
 * Background task queued by FriendRequestHandler. It adds the sender as a friend and, only when
 * FriendDbHelper.addNewFriend returns true, sends event 5 through PushEventHub with the message
 * and user id in a Bundle.
 */
package cn.talnerex.fengwo.service.sms.special;

import android.os.Bundle;

import cn.talnerex.fengwo.model.PNMessage;
import cn.talnerex.fengwo.service.push.FriendDbHelper;
import cn.talnerex.fengwo.service.push.PushEventHub;

import org.json.JSONException;
import org.json.JSONObject;

class PushNotifyTask implements Runnable {
	final FriendRequestHandler owner;
	final JSONObject jsonObject;
	final PNMessage message;
	final int userId;
	
	PushNotifyTask(FriendRequestHandler owner, JSONObject jsonObject, 
			PNMessage message, int userId) {
		this.owner = owner;
		this.jsonObject = jsonObject;
		this.message = message;
		this.userId = userId;
	}

	@Override
	public void run() {
		// A missing uid or un makes getInt or getString throw; the exception is swallowed, so no
		// friend is added and no event is sent.
		try {
			if(FriendDbHelper.addNewFriend(jsonObject.getInt("uid"),
					jsonObject.getString("un"))) {
				Bundle bundle = new Bundle();
				bundle.putSerializable("KEY_PN_MESSAGE", message);
				bundle.putInt("KEY_USER_ID", userId);
				PushEventHub.getInstance().send(5, bundle);
			}
		} catch (JSONException e) {}
	}
	
}
