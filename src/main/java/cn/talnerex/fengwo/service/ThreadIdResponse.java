/*
 * Reads code and thread_id from the reply and passes them to onResult with the stored request id,
 * folding the code into two values.
 */
package cn.talnerex.fengwo.service;

import cn.talnerex.fengwo.service.http.HttpStringListener;

import org.json.JSONObject;

class ThreadIdResponse implements HttpStringListener {

	final RemoteApi owner;
	final String requestId;

	ThreadIdResponse(RemoteApi o, String id) {
		owner = o;
		requestId = id;
	}

	@Override
	public void onString(String string) {
		try {
			JSONObject jsonObject = new JSONObject(string);
			int code = jsonObject.optInt("code");
			String threadId = jsonObject.optString("thread_id");
			// Codes 0, 1 and -2, including a missing code read as 0, become 0; any other, such as
			// 3, becomes -1.
			if (code == 0 || code == 1 || code == -2) {
				code = 0;
			} else {
				code = -1;
			}
			owner.httpClient.onResult(requestId, threadId, code);
		} catch (Exception e) {
			// Malformed JSON reports a failure with an empty thread id.
			e.printStackTrace();
			owner.httpClient.onResult(requestId, "", -1);
		}
	}

}
