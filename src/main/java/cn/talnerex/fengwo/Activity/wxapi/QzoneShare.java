/*
 * Share-sheet action for the QQ space option. It sets the activity's shareFlag to 5, logs an
 * event, then calls BindManager.share with arguments 4 and 2. shareFlag is assigned first because
 * initBaseLayout, evaluated as a call argument, embeds it in the link.
 */
package cn.talnerex.fengwo.Activity.wxapi;

import cn.talnerex.fengwo.PNApplication;
import cn.talnerex.fengwo.callback.ShareActionCallback;
import cn.talnerex.fengwo.service.thirdparty.BindManager;

class QzoneShare implements ShareActionCallback {
	
	final WXEntryActivity activity;
	
	QzoneShare(WXEntryActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onComplete() {
		activity.shareFlag = 5;
		PNApplication.logEvent("5", "话题分享到QQ空间");
		BindManager.getInstance().share(activity, 
				4, 2, 
				activity.getShareTitle(), activity.getShareContent(4), 
				activity.getShareImagePath(), activity.initBaseLayout(), new QzoneShareCallback(this));
	}
	
}
