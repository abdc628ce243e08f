/*
 * Turns a comment-list response string into FindComment objects and page counters, then hands them
 * to a CommentListListener along with the key and value it was built with. RemoteApi.toErrorCode
 * screens the raw string first. Only a zero result leads to JSON parsing, where parseResultCode
 * replaces the code. Whatever happens, onCommentList is called exactly once per response.
 */
package cn.talnerex.fengwo.service;

import cn.talnerex.fengwo.listeners.CommentListListener;
import cn.talnerex.fengwo.model.FindComment;
import cn.talnerex.fengwo.service.http.HttpJsonParser;
import cn.talnerex.fengwo.service.http.HttpStringListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class CommentListCallback implements HttpStringListener {

    final RemoteApi owner;
	final CommentListListener listener;
	final String key, value;

	CommentListCallback(RemoteApi _this, CommentListListener listener, String key, String value) {
		this.owner = _this;
		this.listener = listener;
		this.key = key;
		this.value = value;
	}

	@Override
	public void onString(String string) {
		int code = RemoteApi.toErrorCode(string);
		ArrayList<FindComment> comments = null;
		// These defaults are reported when parsing is skipped or fails: no list, to_last_page
		// true, zero counters and an empty symbol.
		boolean to_last_page = true;
		int readNum = 0;
		int countNum = 0;
		int active_num = 0;
		String symbol = "";

		if (code == 0) {
			try {
				final JSONObject json = new JSONObject(string);
				final JSONArray array = json.optJSONArray("comment_info");
                code = RemoteApi.parseResultCode(json);
                // to_last_page takes the value of HttpJsonParser.isUnfinished as is.
                to_last_page = HttpJsonParser.isUnfinished(json);
                readNum = json.optInt("read_num", 0);
                countNum = json.optInt("count", 0);
                active_num = json.optInt("active_num" , 0);
                symbol = json.optString("symbol", "");

				// Comments are parsed even when parseResultCode returned a nonzero code; a missing
				// or empty comment_info yields an empty list rather than null.
				comments = new ArrayList<FindComment>();

				if (array != null && array.length() > 0) {
					FindComment comment = null;
					for (int i = 0; i < array.length(); i++) {
						comment = new FindComment();
						JSONObject object = (JSONObject)array.opt(i);
						comment.setContent(object.optString("content"));
						comment.setSenderId(object.optInt("sender_id"));
						comment.setReceiverId(object.optInt("recver_id"));
						comment.setInsertTime(object.optString("insert_dt"));
						// Any nonzero isCommended counts as praised, and a missing key reads as 0.
						comment.setPraised(object.optInt("isCommended") != 0);
						comment.setPraisedNum(object.optInt("commend_num"));

						comments.add(comment);
					}
				}
			} catch (JSONException e) {
				// A JSONException discards partial results, so the listener never gets a
				// half-filled list alongside code -1.
				code = -1;
				comments = null;
				to_last_page = true;
                readNum = 0;
                countNum = 0;
                active_num = 0;
                symbol = "";
			}
		}
		listener.onCommentList(key, value, code, to_last_page, readNum, countNum, active_num, symbol, comments);
	}
}
