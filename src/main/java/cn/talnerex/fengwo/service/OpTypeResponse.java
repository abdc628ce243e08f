/*
 * Reads code and op_type and passes them to owner.httpClient.onResult under an empty request id;
 * missing fields read as 0, and malformed JSON is only logged with no callback.
 */
package cn.talnerex.fengwo.service;

import cn.talnerex.fengwo.service.http.HttpStringListener;

import org.json.JSONException;
import org.json.JSONObject;

class OpTypeResponse implements HttpStringListener {

	final RemoteApi owner;

	OpTypeResponse(RemoteApi o) {
		owner = o;
	}

	@Override
	public void onString(String string) {
		try {
			JSONObject jsonObject = new JSONObject(string);
			int code = jsonObject.optInt("code");
			int opType = jsonObject.optInt("op_type");
			owner.httpClient.onResult("", opType, code);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
