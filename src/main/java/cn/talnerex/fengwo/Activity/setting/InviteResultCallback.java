/*
 * Takes the boolean invite result and, via runOnUiThread, runs InviteSuccessTask when true or
 * InviteFailureTask when false.
 */
package cn.talnerex.fengwo.Activity.setting;

import cn.talnerex.fengwo.callback.BooleanCallback;

class InviteResultCallback implements BooleanCallback{
	final InviteThirdAccountAct activity;
	InviteResultCallback(InviteThirdAccountAct activity){
		this.activity = activity;
	}
	
	@Override
	public void onEnabledChanged(boolean ok) {
		if(ok){
			activity.runOnUiThread(new InviteSuccessTask(this));
		}else{
			activity.runOnUiThread(new InviteFailureTask(this));
		}
	}
}
