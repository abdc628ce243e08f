/*
 * Reads the text source with DeviceUtils.readFile, passing -1, and converts it into an
 * emoji-spanned builder. That work runs on whichever thread runs this task. Only the result is
 * handed to SmsTextApplyTask on the UI thread.
 */
package cn.talnerex.fengwo.Activity.other;

import android.text.SpannableStringBuilder;

import cn.talnerex.fengwo.utils.DeviceUtils;
import cn.talnerex.fengwo.utils.StringUtils;

class SmsTextFormatTask implements Runnable{
	
	final SmsOverLengthTextDetailAct activity; 
	final String text;
	
	SmsTextFormatTask(SmsOverLengthTextDetailAct activity,String text){
		this.activity = activity; 
		this.text = text;
	}

	@Override
	public void run() {
		SpannableStringBuilder ssb = StringUtils.toEmojiSpanned(
				DeviceUtils.readFile(text, -1),false);
		activity.runOnUiThread(new SmsTextApplyTask(this,ssb));
	} 
	
}
