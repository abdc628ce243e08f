/*
 * Passes the reply's RemoteApi.toErrorCode result to the HttpStatusListener it was built with, if
 * any, along with the stored request id and extra string, exactly as StringResultResponse does.
 */
package cn.talnerex.fengwo.service;

import cn.talnerex.fengwo.service.http.HttpStatusListener;
import cn.talnerex.fengwo.service.http.HttpStringListener;

final class StringResultResponse2 implements HttpStringListener {

	final HttpStatusListener listener;
	final String requestId;
	final String extra;

	StringResultResponse2(HttpStatusListener f, String requestId, String extra) {
		this.listener = f;
		this.requestId = requestId;
		this.extra = extra;
	}

	@Override
	public void onString(String string) {
		int errorCode = RemoteApi.toErrorCode(string);
		if (listener != null)
			listener.onStatus(requestId, errorCode, extra);
	}

}
