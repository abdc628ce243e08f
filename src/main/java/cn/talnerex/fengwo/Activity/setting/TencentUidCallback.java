/*
 * Takes the uid from the fetched user info and stores it in the account activity's weiboToken. It
 * then shows the binding progress and sends the account to the service as type 4.
 */
package cn.talnerex.fengwo.Activity.setting;

import java.util.Map;

import cn.talnerex.fengwo.callback.MapCallback;
import cn.talnerex.fengwo.service.ServiceClient;

class TencentUidCallback implements MapCallback {
	final TencentLoginCallback loginCallback;
	
	TencentUidCallback(TencentLoginCallback loginCallback) {
		this.loginCallback = loginCallback;
	}
	
	@Override
	public void onMapLoaded(final Map<String, String> map) {
		// A null map, or one without a uid key, stops here: no dialog opens and nothing is sent.
		if (map == null) {
			return;
		}
				
		if (!map.containsKey("uid")) {
			return;
		}
		
		loginCallback.item.activity.weiboToken = map.get("uid");
		loginCallback.item.activity.runOnUiThread(new BindedToastRunnable(this));
		ServiceClient.getInstance().sendTypedAccount(loginCallback.item.activity.weiboToken, (byte)4);
		// The static pendingType is set to 4 only after sendTypedAccount returns.
		MyAccountAct.pendingType = 4;
	}
}
