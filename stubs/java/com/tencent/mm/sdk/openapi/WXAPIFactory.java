/*
 * Stand-in for the WeChat SDK's factory (com.tencent.mm.sdk.openapi.WXAPIFactory), which no
 * registry serves. The API it makes plays the installed WeChat client: a share request is taken
 * and answered with success, the way WeChat answers, by starting the app's
 * <package>.wxapi.WXEntryActivity with the response in the intent, where handleIntent hands it to
 * the activity's IWXAPIEventHandler.onResp. Taken requests are kept in sent.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WXAPIFactory {

	public static final List<BaseReq> sent = Collections.synchronizedList(new ArrayList<BaseReq>());

	static final String EXTRA_ERR_CODE = "wxapi_stand_in_err_code";
	static final String EXTRA_TRANSACTION = "wxapi_stand_in_transaction";

	/**
	 * Unlike the SDK, which keeps the app id and checks the WeChat client's signature when
	 * checkSignature is true, this stub ignores both.
	 */
	public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
		return new StandInApi(context);
	}

	private static class StandInApi implements IWXAPI {

		private final Context context;
		private boolean registered;

		StandInApi(Context context) {
			this.context = context;
		}

		@Override
		public boolean registerApp(String appId) {
			registered = appId != null && appId.length() > 0;
			return registered;
		}

		@Override
		public boolean isWXAppInstalled() {
			// Always true in this stub, unlike the SDK, which checks whether the WeChat client is
			// installed.
			return true;
		}

		@Override
		public boolean sendReq(BaseReq req) {
			if (!registered || req == null
					|| (req instanceof SendMessageToWX.Req && ((SendMessageToWX.Req) req).message == null)) {
				return false;
			}
			sent.add(req);
			String pkg = context.getPackageName();
			Intent intent = new Intent();
			intent.setClassName(pkg, pkg + ".wxapi.WXEntryActivity");
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			intent.putExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_OK);
			intent.putExtra(EXTRA_TRANSACTION, req.transaction);
			context.startActivity(intent);
			return true;
		}

		@Override
		public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
			if (intent == null || !intent.hasExtra(EXTRA_ERR_CODE)) {
				return false;
			}
			SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
			resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_OK);
			resp.transaction = intent.getStringExtra(EXTRA_TRANSACTION);
			handler.onResp(resp);
			return true;
		}
	}
}
