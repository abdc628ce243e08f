/*
 * Builds a map of the QQ profile for the platform's userInfoCallback, with keys name, gender, url
 * and uid, and mirrors the values into TencentPlatform's static fields. Cancel, error and complete
 * each call the callback once with the map. It stays empty on cancel or error and may be partly
 * filled if parsing stops midway.
 */
package cn.talnerex.fengwo.service.thirdparty;

import cn.talnerex.fengwo.Activity.StringResourceIds;
import cn.talnerex.fengwo.PNApplication;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

class QqUserInfoListener implements IUiListener {

	final TencentPlatform owner;
	/**
	 * One map per listener; stopLoading creates a new listener for each request.
	 */
	final Map<String, String> result;
	
	QqUserInfoListener(TencentPlatform aOwner){
		owner = aOwner;
		result = new HashMap<String, String>();
	}
	
	@Override
	public void onCancel() {
		owner.userInfoCallback.onMapLoaded(result);
	}

	@Override
	public void onComplete(Object object) {
		try {
			// Parsing from toString accepts either a JSONObject or a JSON string.
			JSONObject userJson = new JSONObject(object.toString());
			// getString throws if nickname is missing, so the remaining fields are skipped and the
			// map stays empty.
			TencentPlatform.nickname=userJson.getString("nickname");
			result.put("name", TencentPlatform.nickname);
			// Gender becomes 0 when the reported value equals the app's nan string resource,
			// otherwise 1; a missing gender gives "" and therefore 1.
			TencentPlatform.gender=userJson.optString("gender").equals(PNApplication.getAppContext().getString(StringResourceIds.nan))?0:1;
			result.put("gender", String.valueOf(TencentPlatform.gender));
			TencentPlatform.figureUrl=userJson.getString("figureurl_qq_2");
			// The pattern matches a single backslash, so only the first backslash in the URL is
			// removed.
			TencentPlatform.figureUrl=TencentPlatform.figureUrl.replaceFirst("\\\\", "");
			result.put("url", TencentPlatform.figureUrl);
			// uid comes from the login result, not from this profile response.
			result.put("uid", TencentPlatform.tencentUid);
		} catch (Exception e) {
		}
		owner.userInfoCallback.onMapLoaded(result);
	}

	@Override
	public void onError(UiError error) {
		owner.userInfoCallback.onMapLoaded(result);
	}
}
