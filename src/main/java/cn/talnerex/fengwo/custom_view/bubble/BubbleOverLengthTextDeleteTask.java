/*
 * Created by the over-length text menu for item 0; run only queries the TPNMessage table and hands
 * itself to the callback, which reads the listener's message.
 */
package cn.talnerex.fengwo.custom_view.bubble;

import cn.talnerex.fengwo.service.ServiceClient;

class BubbleOverLengthTextDeleteTask implements Runnable {

	final BubbleOverLengthTextMenuListener listener;
	
	BubbleOverLengthTextDeleteTask(BubbleOverLengthTextMenuListener bubbleOverLengthTextMenuListener) {
		this.listener = bubbleOverLengthTextMenuListener;
	}

	@Override
	public void run() {
		ServiceClient.getInstance().queryTable("TPNMessage", new BubbleOverLengthTextDeleteCallback(this));
	}
	
}
