package cn.talnerex.fengwo.service;

import android.text.TextUtils;

import cn.talnerex.fengwo.service.http.HttpStatusListener;
import cn.talnerex.fengwo.service.http.HttpStringListener;

/**
 * A {@link HttpStringListener} adapter that reports a status to a {@link HttpStatusListener}:
 * <ol>
 * 	<li>status 0 if the response body is neither null nor empty and is not "HttpUtils_Net_Error"</li>
 * 	<li>status -1 otherwise</li>
 * </ol>
 */
final class StringResultAdapter implements HttpStringListener {

	final HttpStatusListener callback;
	final String key, tag;

	StringResultAdapter(HttpStatusListener l, String key, String tag) {
		this.callback = l;
		this.key = key;
		this.tag = tag;
	}

	@Override
	public void onString(String string) {
		// A null, empty or marker body counts as failure. The tag is passed through as the third
		// onStatus argument.
		boolean success = !TextUtils.isEmpty(string) && !"HttpUtils_Net_Error".equals(string);
		// A null listener means the result is dropped without any notice.
		if (callback != null)
			callback.onStatus(key, !success ? -1 : 0, tag);
	}
}
