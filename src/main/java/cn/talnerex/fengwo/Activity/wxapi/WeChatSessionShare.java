/*
 * Share-sheet action for a WeChat friend. It sets the activity's shareFlag to 1, logs an event,
 * then calls BindManager.share with arguments 6 and 1. shareFlag is assigned first because
 * initBaseLayout, evaluated as an argument, embeds it in the link.
 */
package cn.talnerex.fengwo.Activity.wxapi;

import cn.talnerex.fengwo.PNApplication;
import cn.talnerex.fengwo.callback.ShareActionCallback;
import cn.talnerex.fengwo.service.thirdparty.BindManager;

class WeChatSessionShare implements ShareActionCallback {
	
	final WXEntryActivity activity;
	
	WeChatSessionShare(WXEntryActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onComplete() {
		activity.shareFlag = 1;
		PNApplication.logEvent("5", "话题分享到微信好友");
		BindManager.getInstance().share(activity, 
				6, 1, 
				activity.getShareTitle(), activity.getShareContent(6), 
				activity.getShareImagePath(), activity.initBaseLayout(), new WeChatSessionShareCallback(this));
	}
	
}
