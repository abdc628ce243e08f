/*
 * Parses a posted-thread list with a total count and reports it, with the request key, to
 * httpClient.onPostedListResult; parsing runs only when RemoteApi.toErrorCode returns 0.
 */
package cn.talnerex.fengwo.service;

import cn.talnerex.fengwo.model.HoneyPosted;
import cn.talnerex.fengwo.service.http.HttpJsonParser;
import cn.talnerex.fengwo.service.http.HttpStringListener;

import java.util.ArrayList;

import org.json.JSONObject;

class PostedCountCallback implements HttpStringListener {

	final RemoteApi owner;
	final String key;

	PostedCountCallback(RemoteApi _this, String key) {
		this.owner = _this;
		this.key = key;
	}

	@Override
	public void onString(String string) {
		int error_code = RemoteApi.toErrorCode(string);
		int count = 0;
		ArrayList<HoneyPosted> items = null;
		boolean to_last_page = true;

		if (error_code == 0) {
			try {
				final JSONObject jsonText = new JSONObject(string);
				error_code = RemoteApi.parseResultCode(jsonText);
				count = jsonText.optInt("count", 0);
				// to_last_page takes HttpJsonParser.isUnfinished as is; it stays true when parsing
				// is skipped.
				to_last_page = HttpJsonParser.isUnfinished(jsonText);
				items = HttpJsonParser.parseThreadList(jsonText);
                // Example: count 30 with 20 items becomes 20, while count 5 with 20 items stays 5.
                if (items != null && items.size() <= count) {
                    // count不超过列表的实际大小
                    count = items.size();
                }
			} catch (Exception e) {
				e.printStackTrace();
				// Any exception, not only a JSON error, becomes code -1, while values already set
				// are still reported.
				error_code = -1;
			}
		}
		owner.httpClient.onPostedListResult(key, error_code, to_last_page, count, items);
	}
}
