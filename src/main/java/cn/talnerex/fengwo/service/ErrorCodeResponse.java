/*
 * Reports a request outcome to owner.httpClient.onResult under the fixed tag 1404, with the
 * request id, type and extra string given at construction.
 */
package cn.talnerex.fengwo.service;

import cn.talnerex.fengwo.service.http.HttpStringListener;

import org.json.JSONObject;

class ErrorCodeResponse implements HttpStringListener {

	final RemoteApi owner;
	final int type;
	final String requestId;
	final String extra;

	ErrorCodeResponse(RemoteApi o, String id, int t, String extra) {
		owner = o;
		requestId = id;
		type = t;
		this.extra = extra;
	}

	@Override
	public void onString(String string) {
		int errorCode = RemoteApi.toErrorCode(string);
		// Pre-check values 0 and 1 are replaced by the reply's own result code, a parse failure
		// becomes -1, and other values pass unchanged.
		if (errorCode == 0 || errorCode == 1) {
			try {
				errorCode = RemoteApi.parseResultCode(new JSONObject(string));
			} catch (Exception e) {
				e.printStackTrace();
				errorCode = -1;
			}
		}
		owner.httpClient.onResult(requestId, 1404, errorCode, type, extra);
	}

}
