/*
 * Turns an album page reply into an AlbumDetailInfoList and reports it through
 * owner.httpClient.onAlbumResult, echoing the symbol and count the request was built with. The
 * RemoteApi.toErrorCode pre-check gates parsing, and the reply's own result code then replaces it.
 */
package cn.talnerex.fengwo.service;

import cn.talnerex.fengwo.model.AlbumDetailInfoList;
import cn.talnerex.fengwo.model.HoneyPosted;
import cn.talnerex.fengwo.service.http.HttpJsonParser;
import cn.talnerex.fengwo.service.http.HttpStringListener;

import java.util.ArrayList;

import org.json.JSONObject;

class AlbumDetailResponse implements HttpStringListener {

	final RemoteApi owner;
	final int count;
	final String symbol;

	AlbumDetailResponse(RemoteApi owner, String symbol, int count) {
		this.owner = owner;
		this.symbol = symbol;
		this.count = count;
	}

	@Override
	public void onString(String string) {
		int errorCode = RemoteApi.toErrorCode(string);
		if (errorCode == 0) {
			try {
				JSONObject object = new JSONObject(string);
				errorCode = RemoteApi.parseResultCode(object);
				boolean unfinished = HttpJsonParser.isUnfinished(object);
				int totalCount = object.optInt("total_count", 0);
				String seg_symbol = object.optString("symbol", "");
				ArrayList<HoneyPosted> threads = HttpJsonParser.parseThreadList(object);
				// Stays null when parseThreadList returns null, so the parsed code can be reported
				// without a list.
				AlbumDetailInfoList albumList = null;
				if (threads != null) {
					albumList = new AlbumDetailInfoList(!unfinished, threads,
							seg_symbol, totalCount);
				}
				owner.httpClient.onAlbumResult(symbol, errorCode, count, albumList);
				return;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Reached when the pre-check is non-zero or parsing throws; both report -1 with no list,
		// and the early return above keeps a parsed reply from being reported twice.
		owner.httpClient.onAlbumResult(symbol, -1, count, null);
	}

}
