/*
 * Parses a page of posted threads plus optional extras and reports them through
 * onPostedListResult. Besides the thread list it builds up to two FindExtraData entries, one for
 * the adverts array placed at dr_pos and one for recent online users read with Gson through
 * OnlineUserResponse, each holding its insert position.
 */
package cn.talnerex.fengwo.service;

import cn.talnerex.fengwo.model.FindExtraData;
import cn.talnerex.fengwo.model.HoneyPosted;
import cn.talnerex.fengwo.model.RecentOnlineUser;
import cn.talnerex.fengwo.service.http.HttpJsonParser;
import cn.talnerex.fengwo.service.http.HttpStringListener;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

class HoneyPostedResponse implements HttpStringListener {

	final RemoteApi owner;
	final String requestId;

	HoneyPostedResponse(RemoteApi o, String id) {
		owner = o;
		requestId = id;
	}

	@Override
	public void onString(String string) {
		ArrayList<HoneyPosted> list = null;
		int action = 0;
		int count = 0;
		boolean isFinish = true;
		FindExtraData[] onlineUsers = null;
		int errorCode = RemoteApi.toErrorCode(string);
		if (errorCode == 0) {
			try {
				JSONObject object = new JSONObject(string);
				errorCode = RemoteApi.parseResultCode(object);
				isFinish = HttpJsonParser.isUnfinished(object);
				count = object.optInt("count", 0);
				action = count;

				list = HttpJsonParser.parseThreadList(object);
				HoneyPosted[] honeyAdverts = HttpJsonParser
						.parseHoneyPostedArray(object);

				final int insertIndex = object.optInt("dr_pos", 0);
				// 这里必须判断列表数量是否小于count，如果是的，返回的count需要减小
				if (list != null) {
					// The count passed on is capped by the list size: count 20 with 12 parsed
					// threads gives 12, and a null list keeps the raw count.
					action = list.size() > count ? count : list.size();
				}
				
				// Sized for the two kinds of extra below; each is added only when its array is
				// non-empty.
				ArrayList<FindExtraData> arrayList = new ArrayList<FindExtraData>(2);

				if (honeyAdverts != null && honeyAdverts.length > 0) {
					FindExtraData extra = new FindExtraData();
					extra.insertPosition = insertIndex;
					extra.extra = honeyAdverts;
					arrayList.add(extra);
				}

				// 解析在线用户，解析失败时忽略
				try {
					// The whole reply is parsed again with Gson; a syntax error is swallowed so
					// the threads are still reported.
					OnlineUserResponse onlineResponse = new Gson().fromJson(
							string, OnlineUserResponse.class);
					if (onlineResponse != null) {
						RecentOnlineUser[] onlineUserList = onlineResponse.onlineInfo;
						if (onlineUserList != null && onlineUserList.length > 0) {
							FindExtraData extra = new FindExtraData();
							extra.insertPosition = onlineResponse.onlinePos;
							extra.extra = onlineUserList;
							arrayList.add(extra);
						}
					}
				} catch (JsonSyntaxException e) {
					
				}

				// Left null when neither extra was found, rather than an empty array.
				if (arrayList.size() > 0) {
					onlineUsers = new FindExtraData[arrayList.size()];
					onlineUsers = arrayList.toArray(onlineUsers);
				}

			} catch (JSONException e) {
				e.printStackTrace();
				// Values already assigned before the failing step are still passed on alongside
				// -1.
				errorCode = -1;
			}
		}
		owner.httpClient.onPostedListResult(requestId, errorCode, isFinish, action, list, onlineUsers);
	}

}
