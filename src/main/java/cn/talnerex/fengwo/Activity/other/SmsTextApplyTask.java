/*
 * UI-thread step posted by SmsTextFormatTask that shows the formatted text in detailText, then
 * calls dismissAllDialogs.
 */
package cn.talnerex.fengwo.Activity.other;

import android.text.SpannableStringBuilder;

class SmsTextApplyTask implements Runnable{
	final SmsTextFormatTask task;
	final SpannableStringBuilder ssb;
	
	SmsTextApplyTask(SmsTextFormatTask task,SpannableStringBuilder ssb){
		this.task = task;
		this.ssb = ssb;
	}

	@Override
	public void run() {
		task.activity.detailText.setText(ssb);
		task.activity.dismissAllDialogs();
	}

}
