/*
 * Button handler for the not-friends alert shown by VoiceCallClick. It closes the dialog, then
 * opens a chat with the same user instead of a call.
 */
package cn.talnerex.fengwo.Activity.setting;

import android.content.DialogInterface;

import cn.talnerex.fengwo.Activity.message.SingleMessageDetailAct;

class VoiceCallAlertListener implements DialogInterface.OnClickListener {
	final VoiceCallClick click;
	
	VoiceCallAlertListener(VoiceCallClick click) {
		this.click = click;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		SingleMessageDetailAct.startChat(click.activity, click.activity.userId);
	}
}
