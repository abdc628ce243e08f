/*
 * Share-sheet action for the QQ friend option. It sets the activity's shareFlag to 4, logs an
 * event, then calls BindManager.share with arguments 4 and 1. The call also passes the activity's
 * title, content, image path and link. shareFlag must be set first because initBaseLayout,
 * evaluated as an argument, embeds it in the link.
 */
package cn.talnerex.fengwo.Activity.wxapi;

import cn.talnerex.fengwo.PNApplication;
import cn.talnerex.fengwo.callback.ShareActionCallback;
import cn.talnerex.fengwo.service.thirdparty.BindManager;

class QqFriendShare implements ShareActionCallback {
	
	final WXEntryActivity activity;

	QqFriendShare(WXEntryActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onComplete() {
		activity.shareFlag = 4;
		PNApplication.logEvent("5", "话题分享到QQ好友");
		BindManager.getInstance().share(activity, 
				4, 1, 
				activity.getShareTitle(), activity.getShareContent(4), 
				activity.getShareImagePath(), activity.initBaseLayout(), new QqFriendShareCallback(this));
	}
	
}
