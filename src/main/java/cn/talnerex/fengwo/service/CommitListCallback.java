/*
 * Parses a honey-record timeline response and reports it to the owner's httpClient.onListResult
 * under the request key; parsing runs only when RemoteApi.toErrorCode returns 0.
 */
package cn.talnerex.fengwo.service;

import cn.talnerex.fengwo.model.HoneyRecord;
import cn.talnerex.fengwo.service.http.HttpJsonParser;
import cn.talnerex.fengwo.service.http.HttpStringListener;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

class CommitListCallback implements HttpStringListener {

	final RemoteApi owner;
	final String key;

	CommitListCallback(RemoteApi _this, String key) {
		this.owner = _this;
		this.key = key;
	}

	@Override
	public void onString(String string) {
		int code = RemoteApi.toErrorCode(string);
		ArrayList<HoneyRecord> list = null;
		boolean finished = false;
		long latest_identity = 0;

		if (code == 0) {
			try {
				final JSONObject json = new JSONObject(string);
				code = RemoteApi.parseResultCode(json);
				list = HttpJsonParser.parseHoneyTimeline(json);
				// A missing finish field defaults to 1, meaning finished, so onListResult then
				// receives false for more pages.
				finished = json.optInt("finish", 1) != 0;
				latest_identity = json.optLong("commit_dt", 0);
			} catch (JSONException e) {
				e.printStackTrace();
				// Values assigned before the exception are still passed on, now with code -1.
				code = -1;
			}
		}
		owner.httpClient.onListResult(key, code, list, !finished, latest_identity);
	}
}
