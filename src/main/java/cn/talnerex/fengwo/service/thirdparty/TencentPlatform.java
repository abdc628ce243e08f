/*
 * Tencent implementation of the platform contract: login, profile fetch, storing and clearing
 * credentials, session checks, and sharing to QQ or Qzone. QqLoginListener puts the login
 * credentials into static fields. TencentInfoSaver stores them, and isEmpty reads them back,
 * falling back to the account's stored MasterInfo when they are empty. attach must come before any
 * call that uses the activity. Results reach callers asynchronously through the listener classes,
 * which read the callback fields set beforehand.
 */
package cn.talnerex.fengwo.service.thirdparty;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import cn.talnerex.fengwo.Activity.StringResourceIds;
import cn.talnerex.fengwo.callback.AuthCallback;
import cn.talnerex.fengwo.callback.BooleanCallback;
import cn.talnerex.fengwo.callback.ChatView;
import cn.talnerex.fengwo.callback.MapCallback;
import cn.talnerex.fengwo.callback.NameListCallback;
import cn.talnerex.fengwo.callback.ShareResultCallback;
import cn.talnerex.fengwo.model.MasterInfo;
import cn.talnerex.fengwo.service.AccountManager;
import cn.talnerex.fengwo.service.ServiceClient;

import com.tencent.connect.UserInfo;
import com.tencent.connect.auth.QQAuth;
import com.tencent.connect.share.QQShare;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;

public class TencentPlatform implements ChatView {
	
	private String appId="YOUR_QQ_APP_ID";
	/**
	 * Comma-separated permission list requested at login.
	 */
	private String scopes="get_user_info,get_simple_userinfo,get_user_profile,get_app_friends,add_share,add_topic,list_album,upload_pic,add_album,set_user_face,get_vip_info,get_vip_rich_info,get_intimate_friends_weibo,match_nick_tips_weibo";
	
	/**
	 * Static so listeners and savers read them without an instance; tencentUid starts null, the
	 * other two as "".
	 */
	static String tencentToken = "";
	static String tencentUid;
	static String tencentExpiresIn = "";
	
	/**
	 * Profile values filled by QqUserInfoListener; a gender of -1 means not yet known.
	 */
	public static String nickname="";
	public static String figureUrl="";
	public static int gender=-1;
	
	Tencent tencent;
	
	/**
	 * Static, so it is shared by all instances; set by startLoading, stopLoading and bind.
	 */
	private static QQAuth qqAuth;
	private UserInfo userInfo=null;
	private Activity activity;
	QQShare qqShare=null;
	AuthCallback loginCallback;
	MapCallback userInfoCallback;
	ShareResultCallback shareCallback;
	
	public TencentPlatform(){}
	
	@Override
	public void attach(Activity activity) {
		this.activity = activity;
	}
	
	public Tencent getTencentInstance() {
		return tencent;
	}

	@Override
	public void startLoading() {
			// Both SDK objects are recreated on every login with the attached activity.
			qqAuth = QQAuth.createInstance(appId, activity);
			tencent = Tencent.createInstance(appId, activity);
			QqLoginListener loginListener = new QqLoginListener(this);
			tencent.login(activity, scopes, loginListener);
	}
	
	public static boolean isLoggedIn(Context context){
		// True only when an auth object exists, its session is valid and it carries an openid; the
		// context argument is not read.
		return qqAuth != null && (qqAuth.isSessionValid() && qqAuth.getQQToken().getOpenId() != null);
	}
	
	@Override
	public void setBooleanCallback(AuthCallback authCallback) {
		this.loginCallback = authCallback;
	}

	@Override
	public void refresh() {}
	
	@Override
	public void stopLoading() {
		// Keeps the existing auth while it is logged in; otherwise builds a fresh one.
		if(!isLoggedIn(activity)){
			qqAuth = QQAuth.createInstance(appId, activity);
		}
		// A new qqAuth carries no openid or token, so the ones saved with the account are used for
		// the profile request.
		if(qqAuth.getQQToken().getOpenId()==null){
			MasterInfo info = AccountManager.getInstance().getUserInfo();
			String openId = info.getTencentUid();
			if(!TextUtils.isEmpty(openId)){
				qqAuth.getQQToken().setOpenId(openId);
			}
			String token = info.getTencentToken();
			String expiresIn = info.getTencentExpiresIn();
			if(!TextUtils.isEmpty(token) && !TextUtils.isEmpty(expiresIn)){
				qqAuth.getQQToken().setAccessToken(token, expiresIn);
			}
		}
		// The profile request runs with whatever openid and token the auth now holds; the result
		// reaches userInfoCallback through a new QqUserInfoListener.
		userInfo = new UserInfo(activity, qqAuth.getQQToken());
		userInfo.getUserInfo(new QqUserInfoListener(this));
	}
	
	@Override
	public void setMapCallback(MapCallback userInfoCallback) {
		this.userInfoCallback = userInfoCallback;
	}

	@Override
	public void setListResultCallback(NameListCallback rc) {}

	@Override
	public void clear() {
		// Stores the current static credentials in the "TMasterInfo" row through TencentInfoSaver.
		ServiceClient.getInstance().queryTable("TMasterInfo", new TencentInfoSaver(this));
	}

	/**
	 * Clears the static credentials and profile fields and logs out of a valid session, but leaves
	 * the stored MasterInfo untouched.
	 */
	@Override
	public void reset() {
		tencentUid = "";
		tencentToken = "";
		tencentExpiresIn = "";
		nickname = "";
		figureUrl = "";
		gender = -1;
		if (tencent!=null && tencent.isSessionValid()) {
			tencent.logout(activity);//退出登录
		}
	}

	/**
	 * Like reset, but also blanks the stored credential fields and saves them; gender is not reset
	 * here.
	 */
	@Override
	public void release() {
		tencentUid = "";
		tencentToken = "";
		tencentExpiresIn = "";
		nickname = "";
		figureUrl = "";
		MasterInfo info = AccountManager.getInstance().getUserInfo();
		String qqUid = info.getTencentUid();
		String qqToken = info.getTencentToken();
		String qqExpiresIn = info.getTencentExpiresIn();
		// Saves only when at least one stored field is non-empty, so nothing is written when there
		// is nothing to clear.
		if(!TextUtils.isEmpty(qqUid) || !TextUtils.isEmpty(qqToken) || !TextUtils.isEmpty(qqExpiresIn)){
			info.setTencentUid("");
			info.setTencentToken("");
			info.setTencentExpiresIn("");
			ServiceClient.getInstance().queryTable("TMasterInfo", new MasterInfoSaver(this, info));
		}
		if (tencent!=null && tencent.isSessionValid()) {
			tencent.logout(activity);//退出登录
		}
    }

	@Override
	public boolean isEmpty() {
		// This check uses a local Tencent object, separate from the tencent field.
		Tencent tencent = Tencent.createInstance(appId, activity);
		// If any static value is missing, all three are reloaded from the stored account, e.g.
		// when a new process has empty statics.
		if(TextUtils.isEmpty(tencentUid) || TextUtils.isEmpty(tencentToken) ||TextUtils.isEmpty(tencentExpiresIn)){
			MasterInfo info = AccountManager.getInstance().getUserInfo();
			tencentUid = info.getTencentUid();
			tencentToken = info.getTencentToken();
			tencentExpiresIn = info.getTencentExpiresIn();
		}
		boolean tencentSessionValid = false;
		// The token is applied and validity checked only when all three values are present;
		// otherwise the result is false.
		if(!TextUtils.isEmpty(tencentUid) && !TextUtils.isEmpty(tencentToken) && !TextUtils.isEmpty(tencentExpiresIn)){
			tencent.setAccessToken(tencentToken, tencentExpiresIn);
			tencentSessionValid = tencent.isSessionValid();
		}
		return tencentSessionValid;
	}

	@Override
	public void setTitle(String title) {}
	
	@Override
	public void setToggleListener(BooleanCallback toggleListener) {}

	@Override
	public void bind(int type, String title, String content, String imageUrl, String url) {
		Bundle params = new Bundle();
		if(type==1){
			if(!isLoggedIn(activity)){
				qqAuth = QQAuth.createInstance(appId, activity);
			}
			qqShare = new QQShare(activity, qqAuth.getQQToken());
			params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
			params.putString(QQShare.SHARE_TO_QQ_TITLE, title);
			params.putString(QQShare.SHARE_TO_QQ_SUMMARY,content);
			params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, url);
			params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL,imageUrl);
			params.putString(QQShare.SHARE_TO_QQ_APP_NAME, activity.getResources().getString(StringResourceIds.app_name));
			startQqShare(params);
		}else if(type==2){
			if(tencent==null){
				tencent = Tencent.createInstance(appId, activity);
			}
			// Qzone takes plain string keys: req_type 1 and an image list holding the single
			// imageUrl.
			params.putInt("req_type", 1);
			params.putString("title", title);
			params.putString("summary", content);
			params.putString("targetUrl", url);
		    ArrayList<String> imgs = new ArrayList<String>();
		    imgs.add(imageUrl);
		    params.putStringArrayList("imageUrl", imgs);
			startQzoneShare(params);
		}
	}

	@Override
	public void setVisibilityListener(ShareResultCallback visibilityListener) {
		this.shareCallback = visibilityListener;
	}

	@Override
	public Object getData() {
		return getTencentInstance();
	}
	
	/**
	 * The share runs on a new thread; the activity reference and bundle are captured now, so a
	 * later attach does not change this share.
	 */
	private void startQqShare(Bundle params){
		final Activity currentActivity = activity;
		final Bundle shareParams = params;
        new Thread(new QqShareRunnable(this, currentActivity, shareParams)).start();
	}
	
	private void startQzoneShare(Bundle params){
		final Activity currentActivity = activity;
		final Bundle shareParams = params;
        new Thread(new QzoneShareRunnable(this, currentActivity, shareParams)).start();
	}
}
