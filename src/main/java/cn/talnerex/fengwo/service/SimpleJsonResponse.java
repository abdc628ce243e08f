/*
 * Runs the pre-check and, when it yields 0, RemoteApi.parseResultCode on the parsed reply; both
 * results are discarded and failures only logged, so no callback is made.
 */
package cn.talnerex.fengwo.service;

import cn.talnerex.fengwo.service.http.HttpStringListener;

import org.json.JSONObject;

class SimpleJsonResponse implements HttpStringListener {

	final RemoteApi owner;

	SimpleJsonResponse(RemoteApi o) {
		owner = o;
	}

	@Override
	public void onString(String string) {
		int errorCode = RemoteApi.toErrorCode(string);
		if (errorCode == 0) {
			try {
				JSONObject object = new JSONObject(string);
				RemoteApi.parseResultCode(object);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}
