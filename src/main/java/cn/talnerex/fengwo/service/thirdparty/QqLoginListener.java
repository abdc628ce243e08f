/*
 * Receives the Tencent login result. On success it stores openid, access token and expiry in
 * TencentPlatform's static fields and reports true. Cancel and error report false. The callback is
 * read at call time, so it is whichever one was set last.
 */
package cn.talnerex.fengwo.service.thirdparty;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

class QqLoginListener implements IUiListener {

	final TencentPlatform platform;
	
	QqLoginListener(TencentPlatform p){
		platform = p;
	}
	
	@Override
	public void onCancel() {
		if(platform.loginCallback != null){
			platform.loginCallback.onStateChanged(false);
		}
	}

	@Override
	public void onError(UiError error) {
		if(platform.loginCallback != null){
			platform.loginCallback.onStateChanged(false);
		}
	}

	@Override
	public void onComplete(Object respParam) {
		JSONObject jsonResp = (JSONObject)respParam;
		// optString yields "" for a missing key, so later emptiness checks treat a missing field
		// as absent.
		TencentPlatform.tencentUid = jsonResp.optString("openid");
		TencentPlatform.tencentToken = jsonResp.optString("access_token");
		TencentPlatform.tencentExpiresIn = jsonResp.optString("expires_in");
		if(platform.loginCallback != null){
			platform.loginCallback.onStateChanged(true);
		}
	}
}
