/*
 * Queued by the service SMS menu for item 0; run only asks for the TPNMessage table, and the
 * callback reaches the message through this task's listener.
 */
package cn.talnerex.fengwo.custom_view.bubble;

import cn.talnerex.fengwo.service.ServiceClient;

class BubbleServiceSmsDeleteTask implements Runnable {

	final BubbleServiceSmsMenuListener listener;
	
	BubbleServiceSmsDeleteTask(BubbleServiceSmsMenuListener bubbleServiceSmsMenuListener) {
		this.listener = bubbleServiceSmsMenuListener;
	}

	@Override
	public void run() {
		ServiceClient.getInstance().queryTable("TPNMessage", new BubbleServiceSmsDeleteCallback(this));
	}
	
}
