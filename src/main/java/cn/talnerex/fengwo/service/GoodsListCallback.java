/*
 * Handles the response to a goods-list request. It parses goods and attachments only when
 * toErrorCode returns 0, then always reports the code, the key, the unfinished flag, the last
 * update time and the list to handler.httpClient.onGoodsListResult.
 */
package cn.talnerex.fengwo.service;

import cn.talnerex.fengwo.model.GoodsInfo;
import cn.talnerex.fengwo.service.http.HttpJsonParser;
import cn.talnerex.fengwo.service.http.HttpStringListener;

import java.util.ArrayList;

import org.json.JSONObject;

class GoodsListCallback implements HttpStringListener {
	final RemoteApi handler;
	final String key;

	GoodsListCallback(RemoteApi handler, String key) {
		this.handler = handler;
		this.key = key;
	}

	@Override
	public void onString(String response) {
		int code = RemoteApi.toErrorCode(response);
		ArrayList<GoodsInfo> array = new ArrayList<GoodsInfo>();
		boolean unfinished = false;
		// -1 together with an empty list is what the listener receives when the code is non-zero
		// or parsing fails.
		long lastUpdDt = -1;

		if (code == 0) {
			try {
				JSONObject json = new JSONObject(response);
				unfinished = HttpJsonParser.isUnfinished(json);
				// If this throws after isUnfinished succeeded, unfinished keeps its parsed value
				// and the list may be partly filled. The code still stays 0.
				lastUpdDt = HttpJsonParser.parseGoodsAndAttachs(json, array);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		handler.httpClient.onGoodsListResult(key, code, unfinished, lastUpdDt, array);
	}
}
