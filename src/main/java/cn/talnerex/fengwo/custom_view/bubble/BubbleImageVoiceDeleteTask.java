/*
 * Submitted when the image-voice menu's delete item is chosen; run only requests the TPNMessage
 * table, and the callback reaches the message through this task's listener.
 */
package cn.talnerex.fengwo.custom_view.bubble;

import cn.talnerex.fengwo.service.ServiceClient;

class BubbleImageVoiceDeleteTask implements Runnable {

	final BubbleImageVoiceMenuListener listener;
	
	BubbleImageVoiceDeleteTask(BubbleImageVoiceMenuListener bubbleImageVoiceMenuListener) {
		this.listener = bubbleImageVoiceMenuListener;
	}

	@Override
	public void run() {
		ServiceClient.getInstance().queryTable("TPNMessage", new BubbleImageVoiceDeleteCallback(this));
	}
	
}
