/*
 * Built by the location menu for item 0; running it just asks for the TPNMessage table and passes
 * itself to the callback, which reads the listener's message.
 */
package cn.talnerex.fengwo.custom_view.bubble;

import cn.talnerex.fengwo.service.ServiceClient;

class BubbleLocationDeleteTask implements Runnable {

	final BubbleLocationMenuListener listener;
	
	BubbleLocationDeleteTask(BubbleLocationMenuListener bubbleLocationMenuListener) {
		this.listener = bubbleLocationMenuListener;
	}

	@Override
	public void run() {
		ServiceClient.getInstance().queryTable("TPNMessage", new BubbleLocationDeleteCallback(this));
	}
	
}
