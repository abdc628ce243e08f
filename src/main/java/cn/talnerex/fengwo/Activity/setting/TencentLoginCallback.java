package cn.talnerex.fengwo.Activity.setting;

import cn.talnerex.fengwo.base.AuthCallback;
import cn.talnerex.fengwo.service.bind.BindManager;

class TencentLoginCallback implements AuthCallback {
	final TencentBindItem item;
	final BindManager bindManager;
	
	TencentLoginCallback(TencentBindItem item, BindManager bindManager) {
		this.item = item;
		this.bindManager = bindManager;
	}
	
	@Override
	public void onAuthResult(boolean success) {
		if (!success) {
			return;
		}
		
		bindManager.requestAuth(4, new TencentUidCallback(this));
	}
}
