/*
 * Turns a raw response into a status for a HttpStatusListener: 0 when the text is non-empty and
 * not the "HttpUtils_Net_Error" marker, otherwise -1. The key and extra given at construction are
 * passed back unchanged, and nothing happens when the listener is null.
 */
package cn.talnerex.fengwo.service;

import android.text.TextUtils;

import cn.talnerex.fengwo.service.http.HttpStatusListener;
import cn.talnerex.fengwo.service.http.HttpStringListener;

final class TextResponseCallback implements HttpStringListener {
	final HttpStatusListener listener;
	final String key;
	final String extra;

	TextResponseCallback(HttpStatusListener listener, String key, String extra) {
		this.listener = listener;
		this.key = key;
		this.extra = extra;
	}

	@Override
	public void onString(String response) {
		boolean ok = !TextUtils.isEmpty(response) && !"HttpUtils_Net_Error".equals(response);
		if (listener != null) {
			listener.onStatus(key, ok ? 0 : -1, extra);
		}
	}
}
