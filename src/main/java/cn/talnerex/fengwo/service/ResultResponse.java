package cn.talnerex.fengwo.service;

import cn.talnerex.fengwo.service.http.HttpStringListener;

import org.json.JSONObject;

/**
 * Reports only success (0) or failure (-1).
 */
class ResultResponse implements HttpStringListener {

	final RemoteApi owner;
	final String requestId;

	ResultResponse(RemoteApi o, String id) {
		owner = o;
		requestId = id;
	}

	@Override
	public void onString(String string) {
		try {
			JSONObject jsonObject = new JSONObject(string);
			int code = jsonObject.optInt("code");
			// A missing "code" reads as 0 and counts as success. Malformed JSON reports failure.
			owner.httpClient.onFailure(requestId, code == 0 ? 0 : -1);
		} catch (Exception e) {
			e.printStackTrace();
			owner.httpClient.onFailure(requestId, -1);
		}
	}

}
