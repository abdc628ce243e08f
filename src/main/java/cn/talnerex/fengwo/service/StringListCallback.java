/*
 * Parses a list of image strings from a response through HttpJsonParser.parseImgList and reports
 * it, with the key and result code, to httpClient.onListResult.
 */
package cn.talnerex.fengwo.service;

import cn.talnerex.fengwo.service.http.HttpJsonParser;
import cn.talnerex.fengwo.service.http.HttpStringListener;

import java.util.ArrayList;

import org.json.JSONObject;

class StringListCallback implements HttpStringListener {

	final RemoteApi owner;
	final String key;

	StringListCallback(RemoteApi _this, String key) {
		this.owner = _this;
		this.key = key;
	}

	@Override
	public void onString(String string) {
		int code = RemoteApi.toErrorCode(string);
		ArrayList<String> images = null;

		if (code == 0) {
			try {
				final JSONObject json = new JSONObject(string);
				code = RemoteApi.parseResultCode(json);
				images = HttpJsonParser.parseImgList(json);
			} catch (Exception e) {
				e.printStackTrace();
				// Any exception, including one from parseImgList, gives -1; images keeps whatever
				// was assigned, which is null if the failure came first.
				code = -1;
			}
		}
		owner.httpClient.onListResult(key, code, images);
	}
}
