/*
 * Login results arrive in onComplete and are stored in the static uid, token and expiry fields.
 * Every later network call reads those statics, so any instance can post or list friends once a
 * login is held. isEmpty refills the statics from the stored MasterInfo when they are blank; clear
 * copies them into that account through AccountSaver, and release blanks both. Results go back
 * through callbacks registered beforehand with the set methods, and a null callback checked in
 * this class causes the result to be dropped.
 */
package cn.talnerex.fengwo.service.thirdparty;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import cn.talnerex.fengwo.callback.AuthCallback;
import cn.talnerex.fengwo.callback.BooleanCallback;
import cn.talnerex.fengwo.callback.ChatView;
import cn.talnerex.fengwo.callback.MapCallback;
import cn.talnerex.fengwo.callback.NameListCallback;
import cn.talnerex.fengwo.callback.ShareResultCallback;
import cn.talnerex.fengwo.model.MasterInfo;
import cn.talnerex.fengwo.service.AccountManager;
import cn.talnerex.fengwo.service.ServiceClient;
import cn.talnerex.fengwo.service.data.DataTableCallback;
import cn.talnerex.fengwo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.fengwo.service.data.db.MasterInfoTableAdapter;

import com.sina.weibo.sdk.api.BaseResponse;
import com.sina.weibo.sdk.api.IWeiboAPI;
import com.sina.weibo.sdk.api.IWeiboHandler;
import com.sina.weibo.sdk.api.SendMessageToWeiboRequest;
import com.sina.weibo.sdk.api.WeiboSDK;
import com.weibo.sdk.android.WeiboAuthListener;
import com.weibo.sdk.android.a.a;
import com.weibo.sdk.android.api.FriendshipsAPI;
import com.weibo.sdk.android.api.StatusesAPI;
import com.weibo.sdk.android.net.RequestListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sina Weibo login (single sign-on) and sharing behind ChatView, platform type 5. Like
 * TencentPlatform, the login results are static fields shared by every instance, kept in the
 * account's sina fields by clear and dropped by reset and release.
 */
public class WeiboService implements ChatView, IWeiboHandler.Response, WeiboAuthListener {

	private String appKey = "YOUR_WEIBO_APP_KEY";

	/**
	 * sinaUid starts null while the others start as "", and TextUtils.isEmpty treats both the same
	 * way.
	 */
	static String sinaUid;
	static String sinaToken = "";
	static String sinaExpiresIn = "";

	/**
	 * Within this class only reset writes these fields; stopLoading reads them.
	 */
	public static String screenName = "";
	public static String nickname = "";
	public static String avatarUrl = "";
	/**
	 * Stays -1 until the profile gives it.
	 */
	public static int gender = -1;

	/**
	 * Set by attach; getWeiboApi and getData return null until it is set.
	 */
	private Activity activity;
	private a ssoHandler;
	private IWeiboAPI weiboApi;
	AuthCallback loginCallback;
	MapCallback userInfoCallback;
	ShareResultCallback shareCallback;
	NameListCallback friendsCallback;
	BooleanCallback postCallback;

	public WeiboService() {}

	@Override
	public void attach(Activity activity) {
		this.activity = activity;
	}

	/**
	 * The share API, made and registered on first use.
	 */
	public IWeiboAPI getWeiboApi() {
		// Created once and kept; a call before attach returns null and tries again on the next
		// call.
		if (weiboApi == null && activity != null) {
			weiboApi = WeiboSDK.createWeiboAPI(activity, appKey);
			weiboApi.registerApp();
		}
		return weiboApi;
	}

	@Override
	public void startLoading() {
		// A new handler is made on every login, replacing any handler that getData kept.
		ssoHandler = new a(activity, appKey);
		ssoHandler.authorize(this);
	}

	@Override
	public void onComplete(Bundle values) {
		// Any of these keys may be missing and give null; the callback then gets false, because
		// uid and token must both be non-empty.
		sinaUid = values.getString("uid");
		sinaToken = values.getString("access_token");
		sinaExpiresIn = values.getString("expires_in");
		if (loginCallback != null) {
			loginCallback.onStateChanged(!TextUtils.isEmpty(sinaUid) && !TextUtils.isEmpty(sinaToken));
		}
	}

	@Override
	public void onCancel() {
		if (loginCallback != null) {
			loginCallback.onStateChanged(false);
		}
	}

	@Override
	public void setBooleanCallback(AuthCallback authCallback) {
		this.loginCallback = authCallback;
	}

	/**
	 * The users the signed-in account follows: first as maps ("id", "name", and "head_url" holding
	 * {"url": avatar}), then as ids. A failure gives two empty lists.
	 */
	@Override
	public void refresh() {
		// Reads the static token and uid as they are at call time; isEmpty, not this method,
		// reloads them from the stored account.
		new FriendshipsAPI(sinaToken).friends(sinaUid, new FriendsListener(friendsCallback));
	}

	/**
	 * The profile: what the login gave and the fields already known; the SDK here has no profile
	 * request.
	 */
	@Override
	public void stopLoading() {
		// Only non-empty values are added, so a missing key means unknown. For example, uid "123",
		// nickname "nick" and an empty screenName give name, uid, id and screen_name, with
		// screen_name "nick".
		Map<String, String> result = new HashMap<String, String>();
		if (!TextUtils.isEmpty(nickname)) {
			result.put("name", nickname);
		}
		if (gender != -1) {
			result.put("gender", String.valueOf(gender));
		}
		if (!TextUtils.isEmpty(avatarUrl)) {
			result.put("url", avatarUrl);
		}
		if (!TextUtils.isEmpty(sinaUid)) {
			result.put("uid", sinaUid);
			// The Weibo screens read the account as "id" and the shown name as "screen_name".
			result.put("id", sinaUid);
		}
		if (!TextUtils.isEmpty(screenName) || !TextUtils.isEmpty(nickname)) {
			result.put("screen_name", TextUtils.isEmpty(screenName) ? nickname : screenName);
		}
		if (userInfoCallback != null) {
			userInfoCallback.onMapLoaded(result);
		}
	}

	@Override
	public void setMapCallback(MapCallback userInfoCallback) {
		this.userInfoCallback = userInfoCallback;
	}

	@Override
	public void setListResultCallback(NameListCallback rc) {
		this.friendsCallback = rc;
	}

	/**
	 * Copies the login into the stored account.
	 */
	@Override
	public void clear() {
		// A blank uid leaves the stored account untouched, so an empty login never overwrites a
		// stored one here.
		if (!TextUtils.isEmpty(sinaUid)) {
			MasterInfo info = AccountManager.getInstance().getUserInfo();
			info.setSinaUid(sinaUid);
			info.setSinaToken(sinaToken);
			info.setSinaExpiresIn(sinaExpiresIn);
			// The in-memory MasterInfo changes immediately; the table row and AccountManager are
			// updated when queryTable hands AccountSaver its adapter.
			ServiceClient.getInstance().queryTable("TMasterInfo", new AccountSaver(info));
		}
	}

	/**
	 * Clears only memory; the stored login stays. Compare release.
	 */
	@Override
	public void reset() {
		// Set to blank rather than null, and a later isEmpty call reloads from the stored account;
		// gender goes back to -1 so stopLoading leaves it out.
		sinaUid = "";
		sinaToken = "";
		sinaExpiresIn = "";
		screenName = "";
		nickname = "";
		avatarUrl = "";
		gender = -1;
	}

	@Override
	public void release() {
		// Memory is blanked first, then the stored fields. The row is written only when it held a
		// uid or token, so an already signed-out account causes no write.
		reset();
		MasterInfo info = AccountManager.getInstance().getUserInfo();
		if (!TextUtils.isEmpty(info.getSinaUid()) || !TextUtils.isEmpty(info.getSinaToken())) {
			info.setSinaUid("");
			info.setSinaToken("");
			info.setSinaExpiresIn("");
			ServiceClient.getInstance().queryTable("TMasterInfo", new AccountSaver(info));
		}
	}

	/**
	 * True when a login is held, in memory or in the stored account.
	 */
	@Override
	public boolean isEmpty() {
		// A reload happens when either value is blank and replaces all three. For example, a uid
		// in memory with no token is overwritten by the stored pair.
		if (TextUtils.isEmpty(sinaUid) || TextUtils.isEmpty(sinaToken)) {
			MasterInfo info = AccountManager.getInstance().getUserInfo();
			sinaUid = info.getSinaUid();
			sinaToken = info.getSinaToken();
			sinaExpiresIn = info.getSinaExpiresIn();
		}
		return !TextUtils.isEmpty(sinaUid) && !TextUtils.isEmpty(sinaToken);
	}

	/**
	 * Posts the text as a status of the signed-in account; the toggle listener gets the result.
	 */
	@Override
	public void setTitle(String title) {
		// Uses the current static token. postCallback is captured at this call, so a listener set
		// afterwards does not receive this result.
		new StatusesAPI(sinaToken).update(title, new PostListener(postCallback));
	}

	@Override
	public void setToggleListener(BooleanCallback toggleListener) {
		this.postCallback = toggleListener;
	}

	/**
	 * Posts title, content and link to Weibo, with the image when it is a local file.
	 */
	@Override
	public void bind(int type, String title, String content, String imageUrl, String url) {
		SendMessageToWeiboRequest request = new SendMessageToWeiboRequest();
		request.transaction = String.valueOf(System.currentTimeMillis());
		// The pieces are joined with no separator and nulls become "": title "Hi", content null
		// and url "u" give "Hiu".
		request.text = (title == null ? "" : title) + (content == null ? "" : content) + (url == null ? "" : url);
		request.imagePath = imageUrl;
		IWeiboAPI api = getWeiboApi();
		// Failure is reported here only when the API cannot be created or sendRequest returns
		// false; a sent request reports through onResponse instead.
		if ((api == null || !api.sendRequest(activity, request)) && shareCallback != null) {
			shareCallback.onVisibilityChanged(false);
		}
	}

	@Override
	public void onResponse(BaseResponse response) {
		if (shareCallback != null) {
			// Only ERR_OK counts as success; any other errCode reports false.
			shareCallback.onVisibilityChanged(response.errCode == BaseResponse.ERR_OK);
		}
	}

	@Override
	public void setVisibilityListener(ShareResultCallback visibilityListener) {
		this.shareCallback = visibilityListener;
	}

	/**
	 * The single sign-on handler, which screens hand their activity results to.
	 */
	@Override
	public Object getData() {
		// Created here when missing, so callers get a handler even before startLoading; it stays
		// null only while activity is unset.
		if (ssoHandler == null && activity != null) {
			ssoHandler = new a(activity, appKey);
		}
		return ssoHandler;
	}

	/**
	 * Turns the friends response into two lists for the callback, always giving the map list first
	 * and then the ids.
	 */
	static class FriendsListener implements RequestListener {
		final NameListCallback callback;

		FriendsListener(NameListCallback callback) {
			this.callback = callback;
		}

		@Override
		public void onComplete(String response) {
			ArrayList<String> ids = new ArrayList<String>();
			List<Map<String, String>> friends = new ArrayList<Map<String, String>>();
			try {
				JSONArray users = new JSONObject(response).getJSONArray("users");
				for (int i = 0; i < users.length(); i++) {
					JSONObject user = users.getJSONObject(i);
					Map<String, String> friend = new HashMap<String, String>();
					// getString throws when idstr is missing, which empties both lists, while
					// optString turns a missing screen_name or profile_image_url into "".
					friend.put("id", user.getString("idstr"));
					friend.put("name", user.optString("screen_name"));
					// The value is JSON text: an avatar address p becomes the string {"url":"p"}.
					friend.put("head_url", new JSONObject().put("url", user.optString("profile_image_url")).toString());
					friends.add(friend);
					ids.add(user.getString("idstr"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
				// One bad entry clears everything gathered so far, so this method never delivers a
				// partial list.
				ids.clear();
				friends.clear();
			}
			callback.onMapListLoaded(friends);
			callback.onStringListLoaded(ids);
		}

		@Override
		public void onError(Exception e) {
			// A network error gives the same two empty lists as an unreadable body.
			callback.onMapListLoaded(new ArrayList<Map<String, String>>());
			callback.onStringListLoaded(new ArrayList<String>());
		}
	}

	/**
	 * Reports true for any completed response, whatever its content, and false only from onError.
	 */
	static class PostListener implements RequestListener {
		final BooleanCallback callback;

		PostListener(BooleanCallback callback) {
			this.callback = callback;
		}

		@Override
		public void onComplete(String response) {
			callback.onEnabledChanged(true);
		}

		@Override
		public void onError(Exception e) {
			callback.onEnabledChanged(false);
		}
	}

	static class AccountSaver implements DataTableCallback {
		final MasterInfo info;

		AccountSaver(MasterInfo info) {
			this.info = info;
		}

		@Override
		public void onAdapterReady(DatabaseTableAdapter adapter) {
			((MasterInfoTableAdapter) adapter).update(info);
			AccountManager.getInstance().setUserInfo(info);
		}

		@Override
		public void onComplete() {}
	}
}
