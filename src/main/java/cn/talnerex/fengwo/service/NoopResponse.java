/*
 * Passes the reply to RemoteApi.toErrorCode and discards the returned code; nothing is reported.
 */
package cn.talnerex.fengwo.service;

import cn.talnerex.fengwo.service.http.HttpStringListener;

class NoopResponse implements HttpStringListener {

	final RemoteApi owner;

	NoopResponse(RemoteApi o) {
		owner = o;
	}

	@Override
	public void onString(String string) {
		RemoteApi.toErrorCode(string);
	}

}
