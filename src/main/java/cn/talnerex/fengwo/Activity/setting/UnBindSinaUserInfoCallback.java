/*
 * Forwards the loaded user info to handleWeiboUser on the activity held by its parent callback.
 */
package cn.talnerex.fengwo.Activity.setting;

import java.util.Map;

import cn.talnerex.fengwo.callback.MapCallback;

class UnBindSinaUserInfoCallback implements MapCallback {

	UnBindSinaUserInfoCallback(UnBindSinaResultCallback cal) {
		parent = cal;
	}
	
	@Override
	public void onMapLoaded(Map<String, String> info) {
		parent.activity.handleWeiboUser(info);
	}
	
	final UnBindSinaResultCallback parent;
}
