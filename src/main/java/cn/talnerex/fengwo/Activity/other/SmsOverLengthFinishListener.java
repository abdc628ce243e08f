/*
 * Click handler that closes the long SMS text detail screen by calling finish.
 */
package cn.talnerex.fengwo.Activity.other;

import android.view.View;

class SmsOverLengthFinishListener implements View.OnClickListener{
	
	final SmsOverLengthTextDetailAct activity;
	
	SmsOverLengthFinishListener(SmsOverLengthTextDetailAct activity){
		this.activity = activity;
	} 

	@Override
	public void onClick(View arg0) {
		activity.finish();
	}
}
