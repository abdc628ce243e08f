/*
 * Handles the voice bubble's menu: item 0 submits a VoiceDeleteTask through ThreadManager, and
 * item 1 resends through the bubble only when the message state is -1.
 */
package cn.talnerex.fengwo.custom_view.bubble;

import android.content.DialogInterface;

import cn.talnerex.fengwo.model.PNMessage;
import cn.talnerex.fengwo.service.ThreadManager;

class VoiceMenuListener implements DialogInterface.OnClickListener {
	final BubbleVoice voice;
	final PNMessage message;
	
	VoiceMenuListener(BubbleVoice voice,PNMessage message) {
		this.voice = voice;
		this.message = message;
	}
	
	@SuppressWarnings("deprecation")
	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch(which) {
		case 0:
			/*delete message*/
			ThreadManager.getInstance().submit(new VoiceDeleteTask(VoiceMenuListener.this));
			break;
		case 1:
			// Any other state, and any other item index, leaves the message untouched.
			if(message.getState() == -1) {
				voice.resend(message);
			}
			break;
		}
	}
}
