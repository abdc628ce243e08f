/*
 * Passes a loaded user info map straight to the unbind screen's handleWeiboUser.
 */
package cn.talnerex.fengwo.Activity.setting;

import java.util.Map;

import cn.talnerex.fengwo.callback.MapCallback;

/**
 * 获取微博新浪账户
 *
 */
class UnBindSinaUserCallback implements MapCallback {

	UnBindSinaUserCallback(UnBindSinaAct self) {
		activity = self;
	}
	
	@Override
	public void onMapLoaded(Map<String, String> userInfo) {
		activity.handleWeiboUser(userInfo);
	}

	private final UnBindSinaAct activity;
}
