/*
 * Click handler that closes the PhoneNestAssistantAct screen by calling finish on it.
 */
package cn.talnerex.fengwo.Activity.other;

import android.view.View;

final class PhoneNestFinishListener implements View.OnClickListener{
	final PhoneNestAssistantAct activity;
	
	PhoneNestFinishListener(PhoneNestAssistantAct activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}
	
}
