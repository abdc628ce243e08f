/*
 * Share-sheet action for Weibo. It sets shareFlag to 3, logs an event, then calls
 * BindManager.share with arguments 5 and 0. getShareContent(5) always yields the fixed string,
 * never the post text.
 */
package cn.talnerex.fengwo.Activity.wxapi;

import cn.talnerex.fengwo.PNApplication;
import cn.talnerex.fengwo.callback.ShareActionCallback;
import cn.talnerex.fengwo.service.thirdparty.BindManager;

class WeiboShare implements ShareActionCallback {
	
	final WXEntryActivity activity;

	WeiboShare(WXEntryActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onComplete() {
		activity.shareFlag = 3;
		PNApplication.logEvent("5", "话题分享到新浪微博");
		BindManager.getInstance().share(activity, 
				5, 0, 
				activity.getShareTitle(), activity.getShareContent(5), 
				activity.getShareImagePath(), activity.initBaseLayout(), new WeiboShareCallback(this));
		// Runs after share, storing platform 5's data object in the activity's ssoHandler field.
		activity.ssoHandler = ((com.weibo.sdk.android.a.a)BindManager.getInstance().getPlatform(5).getData());
	}
	
}
