/*
 * Groups one task reply's messages into MsgGroup objects keyed by insertDt and hands them with the
 * reply's code to owner.httpClient.onFailureList. Messages sharing an insertDt share a group: a
 * message with top 1 becomes its latest message, the rest are added. Each new group takes task_id
 * as page number and the finish value as total count.
 */
package cn.talnerex.fengwo.service;

import cn.talnerex.fengwo.model.AccountMessage;
import cn.talnerex.fengwo.model.MsgGroup;
import cn.talnerex.fengwo.service.http.HttpJsonParser;
import cn.talnerex.fengwo.service.http.HttpStringListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class OsmsTaskResponse implements HttpStringListener {

	final RemoteApi owner;

	OsmsTaskResponse(RemoteApi o) {
		owner = o;
	}

	@Override
	public void onString(String string) {
		try {
			HashMap<Long, MsgGroup> groups = new HashMap<Long, MsgGroup>();
			ArrayList<MsgGroup> ret = new ArrayList<MsgGroup>();

			JSONObject object = new JSONObject(string);

			int code = object.optInt("code");
			int id = object.optInt("task_id");
			int finish = object.optInt("finish");

			JSONArray messages = object.getJSONArray("osms_info");

			for (int j = 0; j < messages.length(); j++) {
				JSONObject message = messages.getJSONObject(j);

				AccountMessage accountMessage = HttpJsonParser
						.parseOfficialMessage(message);

				// Messages the parser returns null for are skipped and create no group.
				if (accountMessage != null) {

					long insertDt = accountMessage.getInsertDt();

					// 属于一个分组
					if (groups.get(insertDt) != null) {
						MsgGroup msgGroup = groups.get(insertDt);
						// 这里找到置顶消息
						if (accountMessage.getTop() == 1) {
							msgGroup.setLatestMsg(accountMessage);
						} else {
							msgGroup.addMessage(accountMessage);
						}

					} else {
						// 不在一个分组
						MsgGroup msgGroup = new MsgGroup();
						msgGroup.setPageNo(id);
						if (accountMessage.getTop() == 1) {
							msgGroup.setLatestMsg(accountMessage);
						} else {
							msgGroup.addMessage(accountMessage);
						}
						msgGroup.setTotalCount(finish);
						groups.put(insertDt, msgGroup);
					}
				}
			}

			// An empty osms_info with finish 0 still yields one empty group carrying the page
			// number and finish value.
			if (messages.length() == 0 && finish == 0) {
				MsgGroup msgGroup = new MsgGroup();
				msgGroup.setPageNo(id);
				msgGroup.setTotalCount(finish);
				ret.add(msgGroup);
			}

			// HashMap iteration order is unspecified, so groups reach the caller in no set order
			// of insertDt.
			for (Map.Entry<Long, MsgGroup> entry : groups.entrySet()) {
				MsgGroup msgGroup = entry.getValue();
				ret.add(msgGroup);
			}

			owner.httpClient.onFailureList("", code, ret);

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
