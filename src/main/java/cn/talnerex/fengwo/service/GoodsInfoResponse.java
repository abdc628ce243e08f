/*
 * Parses the reply with HttpJsonParser.parseGoodsAndAttachs and passes only the first parsed entry
 * to onGoodsResult, or null when the list stays empty.
 */
package cn.talnerex.fengwo.service;

import cn.talnerex.fengwo.model.GoodsInfo;
import cn.talnerex.fengwo.service.http.HttpJsonParser;
import cn.talnerex.fengwo.service.http.HttpStringListener;

import java.util.ArrayList;

import org.json.JSONObject;

class GoodsInfoResponse implements HttpStringListener {

	final RemoteApi owner;
	final String goodsId;

	GoodsInfoResponse(RemoteApi o, String id) {
		owner = o;
		goodsId = id;
	}

	@Override
	public void onString(String string) {
		int errorCode = RemoteApi.toErrorCode(string);
		ArrayList<GoodsInfo> goodList = new ArrayList<GoodsInfo>();
		if (errorCode == 0) {
			try {
				JSONObject object = new JSONObject(string);
				HttpJsonParser.parseGoodsAndAttachs(object, goodList);
			} catch (Exception e) {
				// The error is only logged, so the pre-check code, possibly 0, is reported with a
				// null entry.
				e.printStackTrace();
			}
		}
		owner.httpClient.onGoodsResult(goodsId, errorCode,
				goodList.isEmpty() ? null : goodList.get(0));
	}

}
