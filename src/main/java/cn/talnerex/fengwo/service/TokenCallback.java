/*
 * Reads "token" and the "info" object from a successful response and hands them with the code to
 * handler.httpClient.onJsonResult. A failed request reports token 0 and null info; text that is
 * not valid JSON also turns the code into -1.
 */
package cn.talnerex.fengwo.service;

import cn.talnerex.fengwo.service.http.HttpStringListener;

import org.json.JSONException;
import org.json.JSONObject;

class TokenCallback implements HttpStringListener {
	final RemoteApi handler;

	TokenCallback(RemoteApi handler) {
		this.handler = handler;
	}

	@Override
	public void onString(String response) {
		int code = RemoteApi.toErrorCode(response);

		// token值、用户基本信息
		int token = 0;
		JSONObject userInfoObj = null;

		if (code == 0) {
			try {
				JSONObject json = new JSONObject(response);
				if (json != null) {
					// optInt gives 0 when "token" is missing, the same value a failed request
					// reports.
					token = json.optInt("token");
					userInfoObj = json.optJSONObject("info");
				}
			} catch (JSONException e) {
				code = -1;
				e.printStackTrace();
			}
		}

		handler.httpClient.onJsonResult(code, token, userInfoObj);
	}
}
