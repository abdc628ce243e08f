/*
 * Handles the image-voice bubble's context menu: item 0 submits a delete task to ThreadManager,
 * and any other item does nothing.
 */
package cn.talnerex.fengwo.custom_view.bubble;

import android.content.DialogInterface;

import cn.talnerex.fengwo.model.PNMessage;
import cn.talnerex.fengwo.service.ThreadManager;

class BubbleImageVoiceMenuListener implements DialogInterface.OnClickListener {

	final BubbleImageVoice outer;
	
	final PNMessage message;
	
	BubbleImageVoiceMenuListener(BubbleImageVoice bubbleImageVoice, PNMessage message) {
		this.outer = bubbleImageVoice;
		this.message = message;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case 0:
			ThreadManager.getInstance().submit(new BubbleImageVoiceDeleteTask(this));
			break;
		default:
			break;
		}
	}
	
}
