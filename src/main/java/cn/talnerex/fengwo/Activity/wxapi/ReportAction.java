/*
 * Report entry of the share sheet: logs a click event, sets result code 3 for a caller that used
 * startForResult, then calls the activity's initRootLayers.
 */
package cn.talnerex.fengwo.Activity.wxapi;

import cn.talnerex.fengwo.PNApplication;
import cn.talnerex.fengwo.callback.ShareActionCallback;

class ReportAction implements ShareActionCallback {
	
	final WXEntryActivity activity;
	
	ReportAction(WXEntryActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onComplete() {
    	PNApplication.logEvent("5", "点击举报");
    	activity.setResult(3);
    	activity.initRootLayers();		
	}

}
