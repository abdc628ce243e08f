/*
 * Handles the response to a thread request: it maps the response to a code and, when that code is
 * 0, reads the result code and "thread_id" from the JSON. The outcome goes to
 * handler.httpClient.onResult together with the page index and size that were stored at
 * construction.
 */
package cn.talnerex.fengwo.service;

import cn.talnerex.fengwo.service.http.HttpStringListener;

import org.json.JSONException;
import org.json.JSONObject;

class ThreadCallback implements HttpStringListener {
	final RemoteApi handler;
	final String key;
	final int pageIndex;
	final int pageSize;

	ThreadCallback(RemoteApi handler, String key, int pageIndex, int pageSize) {
		this.handler = handler;
		this.key = key;
		this.pageIndex = pageIndex;
		this.pageSize = pageSize;
	}

	@Override
	public void onString(String response) {
		String threadKey = "";
		int code = RemoteApi.toErrorCode(response);

		if (code == 0) {
			try {
				JSONObject json = new JSONObject(response);
				// The transport code 0 is replaced by the result code the body itself reports.
				code = RemoteApi.parseResultCode(json);
				// 解析出返回的帖子唯一标识
				threadKey = json.optString("thread_id");
			} catch (JSONException e) {
				// Text that is not valid JSON is reported as -1 with an empty threadKey.
				code = -1;
				e.printStackTrace();
			}
		}

		handler.httpClient.onResult(key, code, threadKey, pageIndex, pageSize);
	}
}
