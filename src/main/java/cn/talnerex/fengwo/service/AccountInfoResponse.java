/*
 * Parses an account-list reply: each entry of the required "account_info" array goes through
 * HttpJsonParser.parseOfficialAccount, entries it returns null for are dropped, and the list goes
 * to owner.httpClient.onCountList under an empty request id with the reply's code.
 */
package cn.talnerex.fengwo.service;

import cn.talnerex.fengwo.model.OfficialAccount;
import cn.talnerex.fengwo.service.http.HttpJsonParser;
import cn.talnerex.fengwo.service.http.HttpStringListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class AccountInfoResponse implements HttpStringListener {

	final RemoteApi owner;

	AccountInfoResponse(RemoteApi o) {
		owner = o;
	}

	@Override
	public void onString(String string) {
		try {
			ArrayList<OfficialAccount> accounts = new ArrayList<OfficialAccount>();

			JSONObject object = new JSONObject(string);
			// getJSONArray throws when the array is absent, so no callback runs at all, while a
			// missing code only reads as 0.
			JSONArray accountInfo = object.getJSONArray("account_info");
			int code = object.optInt("code");

			final int size = accountInfo.length();
			for (int i = 0; i < size; ++i) {
				JSONObject account = accountInfo.getJSONObject(i);
				OfficialAccount officialAccount = HttpJsonParser
						.parseOfficialAccount(account);
				if (officialAccount != null)
					accounts.add(officialAccount);
			}
			owner.httpClient.onCountList("", code, accounts);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
