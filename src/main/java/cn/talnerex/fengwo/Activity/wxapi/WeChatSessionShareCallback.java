/*
 * Share result callback: when onVisibilityChanged receives true, it sends task id 1000300 to
 * ServiceClient. A false value does nothing.
 */
package cn.talnerex.fengwo.Activity.wxapi;

import cn.talnerex.fengwo.callback.ShareResultCallback;
import cn.talnerex.fengwo.service.ServiceClient;

class WeChatSessionShareCallback implements ShareResultCallback {
	
	final WeChatSessionShare share;
	
	WeChatSessionShareCallback(WeChatSessionShare share) {
		this.share = share;
	}
	
	@Override
	public void onVisibilityChanged(boolean visible) {
		if(visible) {
			ServiceClient.getInstance().sendTaskId(1000300);
		}
	}
	
}
