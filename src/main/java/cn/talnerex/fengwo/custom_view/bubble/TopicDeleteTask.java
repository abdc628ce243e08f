/*
 * Runnable that requests the "TPNMessage" table and passes it to TopicDeleteCallback, which reads
 * the message from the held listener.
 */
package cn.talnerex.fengwo.custom_view.bubble;

import cn.talnerex.fengwo.service.ServiceClient;

class TopicDeleteTask implements Runnable {
	final TopicDeleteListener listener;
	
	TopicDeleteTask(TopicDeleteListener listener) {
		this.listener = listener;
	}
	
	@Override
	public void run() {
		ServiceClient.getInstance().queryTable(
				"TPNMessage",
				new TopicDeleteCallback(this));
	}
}
