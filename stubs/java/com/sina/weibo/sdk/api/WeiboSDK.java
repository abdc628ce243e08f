/*
 * Stand-in for the Weibo share SDK's factory (com.sina.weibo.sdk.api.WeiboSDK), which no registry
 * serves. The API it makes plays the installed Weibo client: a share request with text is taken
 * and answered with success, the way the client answers, by bringing the sending activity back
 * (onNewIntent) with the response in the intent, where responseListener hands it to the
 * activity's IWeiboHandler.Response. Taken requests are kept in sent.
 */
package com.sina.weibo.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WeiboSDK {

	public static final List<SendMessageToWeiboRequest> sent = Collections.synchronizedList(new ArrayList<SendMessageToWeiboRequest>());

	static final String EXTRA_ERR_CODE = "weibo_stand_in_err_code";
	static final String EXTRA_TRANSACTION = "weibo_stand_in_transaction";

	public static IWeiboAPI createWeiboAPI(Context context, String appKey) {
		return new StandInApi(appKey);
	}

	private static class StandInApi implements IWeiboAPI {

		private final String appKey;
		private boolean registered;

		StandInApi(String appKey) {
			this.appKey = appKey;
		}

		@Override
		public boolean registerApp() {
			registered = appKey != null && appKey.length() > 0;
			return registered;
		}

		@Override
		public boolean sendRequest(Activity activity, SendMessageToWeiboRequest request) {
			if (!registered || request == null || request.text == null) {
				return false;
			}
			sent.add(request);
			Intent intent = new Intent(activity, activity.getClass());
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			intent.putExtra(EXTRA_ERR_CODE, BaseResponse.ERR_OK);
			intent.putExtra(EXTRA_TRANSACTION, request.transaction);
			activity.startActivity(intent);
			return true;
		}

		@Override
		public boolean responseListener(Intent intent, IWeiboHandler.Response response) {
			if (intent == null || !intent.hasExtra(EXTRA_ERR_CODE)) {
				return false;
			}
			BaseResponse resp = new BaseResponse();
			resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, BaseResponse.ERR_OK);
			resp.transaction = intent.getStringExtra(EXTRA_TRANSACTION);
			response.onResponse(resp);
			return true;
		}
	}
}
