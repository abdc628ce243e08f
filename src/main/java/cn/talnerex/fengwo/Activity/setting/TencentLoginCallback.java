/*
 * After a successful platform 4 login, requests the user info and hands it to TencentUidCallback.
 * A failed login ends the chain without any action.
 */
package cn.talnerex.fengwo.Activity.setting;

import cn.talnerex.fengwo.callback.AuthCallback;
import cn.talnerex.fengwo.service.thirdparty.BindManager;

class TencentLoginCallback implements AuthCallback {
	final TencentBindItem item;
	final BindManager bindManager;
	
	TencentLoginCallback(TencentBindItem item, BindManager bindManager) {
		this.item = item;
		this.bindManager = bindManager;
	}
	
	@Override
	public void onStateChanged(boolean success) {
		if (!success) {
			return;
		}
		
		bindManager.fetchUserInfo(4, new TencentUidCallback(this));
	}
}
