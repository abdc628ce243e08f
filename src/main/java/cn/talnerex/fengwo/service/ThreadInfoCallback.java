/*
 * Parses one post from a response's thread_info object and hands it, with the key and result code,
 * to a HoneyPostedCallback.
 */
package cn.talnerex.fengwo.service;

import cn.talnerex.fengwo.callback.HoneyPostedCallback;
import cn.talnerex.fengwo.model.HoneyPosted;
import cn.talnerex.fengwo.service.http.HttpJsonParser;
import cn.talnerex.fengwo.service.http.HttpStringListener;

import org.json.JSONException;
import org.json.JSONObject;

final class ThreadInfoCallback implements HttpStringListener {

	final HoneyPostedCallback listener;
	final String key;

	ThreadInfoCallback(HoneyPostedCallback listener, String key) {
		this.listener = listener;
		this.key = key;
	}

	@Override
	public void onString(String string) {
		int error_code = RemoteApi.toErrorCode(string);
		HoneyPosted _honey = null;

		if (error_code == 0) {
			_honey = null;
			try {
				final JSONObject json = new JSONObject(string);
				error_code = RemoteApi.parseResultCode(json);
				// If thread_info is missing or not an object, getJSONObject throws; the silent
				// catch keeps the parsed code and _honey stays null.
				_honey = HttpJsonParser.parseHoneyPosted(json.getJSONObject("thread_info"));
			} catch (JSONException e) {
			}
		}
		// The post is passed on only with code 0, so a nonzero code always comes with null.
		listener.onHoneyPosted(key, error_code, error_code == 0 ? _honey : null);
	}
}
