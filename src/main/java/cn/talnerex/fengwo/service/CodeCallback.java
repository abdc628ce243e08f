/*
 * Converts the raw HTTP response to an error code with RemoteApi.toErrorCode and reports only that
 * code, with the request key, to handler.httpClient.onCancel; the body is not parsed further.
 */
package cn.talnerex.fengwo.service;

import cn.talnerex.fengwo.service.http.HttpStringListener;

class CodeCallback implements HttpStringListener {
	final RemoteApi handler;
	final String key;

	CodeCallback(RemoteApi handler, String key) {
		this.handler = handler;
		this.key = key;
	}

	@Override
	public void onString(String response) {
		int code = RemoteApi.toErrorCode(response);
		handler.httpClient.onCancel(key, code);
	}
}
