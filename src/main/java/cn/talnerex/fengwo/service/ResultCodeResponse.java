/*
 * Pre-check values 0 and 1 are replaced by the reply's result code, parse failures become -1, and
 * the outcome goes to onResult under tag 1414 with the stored request id and type.
 */
package cn.talnerex.fengwo.service;

import cn.talnerex.fengwo.service.http.HttpStringListener;

import org.json.JSONObject;

class ResultCodeResponse implements HttpStringListener {

	final RemoteApi owner;
	final String requestId;
	final int type;

	ResultCodeResponse(RemoteApi o, String id, int type) {
		owner = o;
		requestId = id;
		this.type = type;
	}

	@Override
	public void onString(String string) {
		int errorCode = RemoteApi.toErrorCode(string);
		if (errorCode == 0 || errorCode == 1) {
			try {
				errorCode = RemoteApi.parseResultCode(new JSONObject(string));
			} catch (Exception e) {
				e.printStackTrace();
				errorCode = -1;
			}
		}
		owner.httpClient.onResult(requestId, 1414, errorCode, type);
	}

}
