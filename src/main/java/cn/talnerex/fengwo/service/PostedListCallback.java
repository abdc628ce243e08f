/*
 * Parses a posted-thread page with tips, count, channel id and symbol, then reports it to
 * httpClient.onPostedResult under the request key; parsing runs only when RemoteApi.toErrorCode
 * returns 0.
 */
package cn.talnerex.fengwo.service;

import cn.talnerex.fengwo.model.HoneyPosted;
import cn.talnerex.fengwo.service.http.HttpJsonParser;
import cn.talnerex.fengwo.service.http.HttpStringListener;

import java.util.ArrayList;

import org.json.JSONObject;

class PostedListCallback implements HttpStringListener {

	final RemoteApi owner;
	final int type;
	final String key;

	PostedListCallback(RemoteApi _this, int type, String key) {
		this.owner = _this;
		this.type = type;
		this.key = key;
	}

	@Override
	public void onString(String string) {
		int error_code = RemoteApi.toErrorCode(string);
		ArrayList<HoneyPosted> items = null;
		boolean unfinished = true;
		String tips = "";
		int count = 0;
		String symbol = "";
		// The constructor's type is the default, and also the fallback when the response lacks
		// cid.
		int type = this.type;

		if (error_code == 0) {
			try {
				final JSONObject jsonText = new JSONObject(string);
				error_code = RemoteApi.parseResultCode(jsonText);
				unfinished = HttpJsonParser.isUnfinished(jsonText);
				tips = jsonText.optString("tips", "");
				count = jsonText.optInt("count", 0);
				type = jsonText.optInt("cid", this.type);
				symbol = jsonText.optString("symbol", "");
				items = HttpJsonParser.parseThreadList(jsonText);
				// Example: count 12 with 10 items becomes 10, while count 3 with 10 items stays 3.
				if (items != null && items.size() <= count) {
				    // count不超过列表的实际大小
                    count = items.size();
                }
			} catch (Exception e) {
				// Any exception gives -1 without a log, and fields read before it are still
				// reported.
				error_code = -1;
			}
		}
		// This call passes the code before the type, while PostedListWithSymbolCallback passes the
		// type first to a different onPostedResult overload.
		owner.httpClient.onPostedResult(key, error_code, type, unfinished, count, tips, symbol, items);
	}
}
