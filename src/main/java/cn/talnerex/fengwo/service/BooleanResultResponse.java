/*
 * Relays the code from RemoteApi.toErrorCode, called with its second argument true, to an optional
 * HttpStatusListener with the request id and extra string given at construction.
 */
package cn.talnerex.fengwo.service;

import cn.talnerex.fengwo.service.http.HttpStatusListener;
import cn.talnerex.fengwo.service.http.HttpStringListener;

class BooleanResultResponse implements HttpStringListener {

	final RemoteApi owner;
	final HttpStatusListener listener;
	final String requestId;
	final String extra;

	BooleanResultResponse(RemoteApi o, HttpStatusListener f, String requestId,
			String extra) {
		owner = o;
		this.listener = f;
		this.requestId = requestId;
		this.extra = extra;
	}

	@Override
	public void onString(String string) {
		int errorCode = RemoteApi.toErrorCode(string, true);
		if (listener != null)
			listener.onStatus(requestId, errorCode, extra);
	}

}
