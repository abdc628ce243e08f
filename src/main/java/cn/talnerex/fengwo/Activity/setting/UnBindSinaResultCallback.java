/*
 * On a true auth result, fetches user info with type 5 and sends it on to handleWeiboUser. On
 * false, it closes the dialogs and posts UnBindSinaDoneRunnable to reset the row.
 */
package cn.talnerex.fengwo.Activity.setting;

import cn.talnerex.fengwo.callback.AuthCallback;
import cn.talnerex.fengwo.service.thirdparty.BindManager;

class UnBindSinaResultCallback implements AuthCallback {

	UnBindSinaResultCallback(UnBindSinaAct self) {
		activity = self;
	}
	
	@Override
	public void onStateChanged(boolean result) {
		if (result) {
			BindManager
					.getInstance()
					.fetchUserInfo(5,
							new UnBindSinaUserInfoCallback(this));
		} else {
			activity.dismissAllDialogs();
			activity.getHandler().post(new UnBindSinaDoneRunnable(this));
		}
	}
	
	final UnBindSinaAct activity;
}
