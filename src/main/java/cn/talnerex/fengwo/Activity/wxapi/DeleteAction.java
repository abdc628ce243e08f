/*
 * Delete entry of the share sheet: logs a click event, sets result code 2 for a caller that used
 * startForResult, then calls the activity's initRootLayers.
 */
package cn.talnerex.fengwo.Activity.wxapi;

import cn.talnerex.fengwo.PNApplication;
import cn.talnerex.fengwo.callback.ShareActionCallback;

class DeleteAction implements ShareActionCallback {

	final WXEntryActivity activity;
	
	DeleteAction(WXEntryActivity activity) {
		this.activity = activity;
	}	

	@Override
	public void onComplete() {
    	PNApplication.logEvent("5", "点击删除");
    	activity.setResult(2);
    	activity.initRootLayers();
	}
}
