/*
 * Parses a posted-thread page with a symbol and count and reports it to httpClient.onPostedResult
 * with the key and the type given at construction; the response cannot change the type.
 */
package cn.talnerex.fengwo.service;

import cn.talnerex.fengwo.model.HoneyPosted;
import cn.talnerex.fengwo.service.http.HttpJsonParser;
import cn.talnerex.fengwo.service.http.HttpStringListener;

import java.util.ArrayList;

import org.json.JSONObject;

class PostedListWithSymbolCallback implements HttpStringListener {

	final RemoteApi owner;
	final String key;
	final int type;

	PostedListWithSymbolCallback(RemoteApi _this, String key, int type) {
		this.owner = _this;
		this.key = key;
		this.type = type;
	}

	@Override
	public void onString(String string) {
		int error_code = RemoteApi.toErrorCode(string);
		ArrayList<HoneyPosted> items = null;
		// to_last_page is false when parsing is skipped, unlike PostedCountCallback, which
		// defaults it to true.
		boolean to_last_page = false;
		int count = 0;
		String symbol = "";

		if (error_code == 0) {
			try {
				final JSONObject json = new JSONObject(string);
				symbol = json.optString("symbol", "");
				error_code = RemoteApi.parseResultCode(json);
				count = json.optInt("count", 0);
				// finish equal to 0, or missing, sets to_last_page to true; any other value sets
				// it to false.
				to_last_page = json.optInt("finish", 0) == 0;
				items = HttpJsonParser.parseThreadList(json);
                // Example: count 8 with 8 items stays 8, while count 50 with 8 items becomes 8.
                if (items != null && items.size() <= count) {
                    // count不超过列表的实际大小
                    count = items.size();
                }
			} catch (Exception e) {
				e.printStackTrace();
				error_code = -1;
			}
		}
		owner.httpClient.onPostedResult(key, type, error_code, to_last_page, count, items, symbol);
	}
}
