/*
 * Builds a JSON request body that starts with the user id, auth key and client fields every
 * request carries. The int, long and double put overrides store numbers as strings, so the body
 * holds only string values for those types.
 */
package cn.talnerex.fengwo.service.http;

import cn.talnerex.fengwo.model.MasterInfo;
import cn.talnerex.fengwo.service.AccountManager;
import cn.talnerex.fengwo.service.AppVersion;
import cn.talnerex.fengwo.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonParams extends JSONObject {
	/**
	 * Only JSONException is caught, so a null user from AccountManager escapes the constructor.
	 */
	public JsonParams() {
		try {
			// append required params;
	        MasterInfo user = AccountManager.getInstance().getUserInfo();
			put("user_id", user.getUserId());
			put("login_auth_key", user.getAuthKey());
			put("c_type", 1);
			put("pid", 2);
			put("c_ver", AppVersion.getVersionCode());
			put("lang", StringUtils.getCurrentLanguage());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	
	@Override
	public JSONObject put(String name, double value) throws JSONException {
		// A double is stored through String.valueOf, so for example 2.0 becomes "2.0".
		return super.put(name, String.valueOf(value));
	}
	
	@Override
	public JSONObject put(String name, int value) throws JSONException {
		// The constructor's int fields pass through here too, so c_type is stored as "1".
		return super.put(name, String.valueOf(value));
	}
	
	@Override
	public JSONObject put(String name, long value) throws JSONException {
		return super.put(name, String.valueOf(value));
	}

}
