/*
 * After a flag 4097 download, sends message 2042 if the downloaded file is the chat background now
 * in use. The assist JSON decides whose background is checked. A KEY_USER_ID of 0, or none, checks
 * the global setting. Any other id checks that user's config and passes the id along with the
 * message.
 */
package cn.talnerex.fengwo.service.operation;

import android.os.Bundle;

import cn.talnerex.fengwo.model.HttpOperation;
import cn.talnerex.fengwo.model.UserConfig;
import cn.talnerex.fengwo.service.HandlerManager;
import cn.talnerex.fengwo.service.SettingsManager;
import cn.talnerex.fengwo.service.UserConfigManager;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatBackgroundHandler implements OperationHandler {
	@Override
	public void onStart(HttpOperation operation, int count) {
		
	}

	@Override
	public void onComplete(HttpOperation operation, int count, JSONObject response) {
		try {
			JSONObject jsonObject = new JSONObject(operation.getAssist());
			int userId = jsonObject.optInt("KEY_USER_ID", 0);
			if(userId == 0) {
				String current_bg = SettingsManager.getInstance().getUserStore().getString("SDKEY_CHAT_BACKGROUND");
				if(operation.getFilePath().equals(current_bg)) {
					HandlerManager.getInstance().send(2042);
				}
			} else {
			    UserConfig userConfig = UserConfigManager.getInstance().getUserConfig(userId);
			    if(userConfig!=null && operation.getFilePath().equals(userConfig.getMessageBgPath())) {
			    	Bundle extras = new Bundle();
			    	extras.putInt("KEY_USER_ID", userId);
			    	HandlerManager.getInstance().send(2042, extras);
				}
			}
		} catch (JSONException e) {
			// An assist that is not JSON is only logged, and no message is sent.
			e.printStackTrace();
		}
	}

	@Override
	public boolean isAsync() {
		return false;
	}
}
