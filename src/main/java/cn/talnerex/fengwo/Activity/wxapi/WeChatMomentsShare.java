/*
 * Share-sheet action for WeChat moments. It sets the activity's shareFlag to 2, logs an event,
 * then calls BindManager.share with arguments 6 and 2. shareFlag is assigned first because
 * initBaseLayout, evaluated as an argument, embeds it in the link.
 */
package cn.talnerex.fengwo.Activity.wxapi;

import cn.talnerex.fengwo.PNApplication;
import cn.talnerex.fengwo.callback.ShareActionCallback;
import cn.talnerex.fengwo.service.thirdparty.BindManager;

class WeChatMomentsShare implements ShareActionCallback {
	
	final WXEntryActivity activity;
	
	WeChatMomentsShare(WXEntryActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onComplete() {
		activity.shareFlag = 2;
		PNApplication.logEvent("5", "话题分享到微信朋友圈");
		BindManager.getInstance().share(activity, 
				6, 2, 
				activity.getShareTitle(), activity.getShareContent(6), 
				activity.getShareImagePath(), activity.initBaseLayout(), new WeChatMomentsShareCallback(this));
	}
	
}
