/*
 * Share result callback that sends task id 1000300 to ServiceClient when onVisibilityChanged
 * receives true, and ignores false.
 */
package cn.talnerex.fengwo.Activity.wxapi;

import cn.talnerex.fengwo.callback.ShareResultCallback;
import cn.talnerex.fengwo.service.ServiceClient;

class WeiboShareCallback implements ShareResultCallback {
	
	final WeiboShare share;
	
	WeiboShareCallback(WeiboShare share) {
		this.share = share;
	}
	
	@Override
	public void onVisibilityChanged(boolean visible) {
		if(visible) {
			ServiceClient.getInstance().sendTaskId(1000300);
		}
	}
	
}
