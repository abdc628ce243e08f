/*
 * Collects every account's messages into MsgGroup objects keyed by insertDt, reports them through
 * onCountList2, and saves the newest insertDt seen to the user store. Grouping matches
 * OsmsTaskResponse: a message with top 1 becomes a group's latest message, others are added. The
 * map spans all accounts, so two accounts' messages with the same insertDt share the first
 * account's group.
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

class PublicAccountMsgResponse implements HttpStringListener {

	final RemoteApi owner;

	PublicAccountMsgResponse(RemoteApi o) {
		owner = o;
	}

	@Override
	public void onString(String string) {
		try {
			
			HashMap<Long, MsgGroup> groups = new HashMap<Long, MsgGroup>();
			ArrayList<MsgGroup> ret = new ArrayList<MsgGroup>();

			// Seeding with the stored value means it never decreases: a stored 500 with replies up
			// to 300 keeps 500.
			long maxTime = SettingsManager.getInstance()
					.getUserStore()
					.getLong("SDKEY_LAST_PUBLIC_ACCOUNT_MSG_MAX_TIME", 0L);

			JSONObject object = new JSONObject(string);
			JSONArray accountInfo = object.getJSONArray("account_info");
			int code = object.optInt("code");

			final int size = accountInfo.length();
			for (int i = 0; i < size; ++i) {
				// 循环取出每一个公众号
				JSONObject account = accountInfo.getJSONObject(i);

				int id = account.optInt("account_id");
				// getInt throws on a missing unread, abandoning the whole reply, while a missing
				// account_id reads as 0.
				int unread = account.getInt("unread");

				JSONArray messages = account.getJSONArray("osms_info");

				for (int j = 0; j < messages.length(); j++) {
					JSONObject message = messages.getJSONObject(j);

					AccountMessage accountMessage = HttpJsonParser
							.parseOfficialMessage(message);
					if (accountMessage != null) {

						long insertDt = accountMessage.getInsertDt();
						maxTime = insertDt > maxTime ? insertDt : maxTime;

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
							// Page number and page size hold the id and unread count of the
							// account that created the group.
							msgGroup.setPageNo(id);
							if (accountMessage.getTop() == 1) {
								msgGroup.setLatestMsg(accountMessage);
							} else {
								msgGroup.addMessage(accountMessage);
							}
							msgGroup.setPageSize(unread);
							groups.put(insertDt, msgGroup);
						}
					}
				}
			}
			// Saved before the callback and only when the whole reply parsed; any JSONException
			// skips both.
			SettingsManager.getInstance()
					.getUserStore()
					.put("SDKEY_LAST_PUBLIC_ACCOUNT_MSG_MAX_TIME",
							maxTime);
			for (Map.Entry<Long, MsgGroup> entry : groups.entrySet()) {
				MsgGroup msgGroup = entry.getValue();
				ret.add(msgGroup);
			}

			owner.httpClient.onCountList2("", code, ret);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
