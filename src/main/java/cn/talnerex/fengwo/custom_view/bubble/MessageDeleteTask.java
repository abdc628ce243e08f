/*
 * Runnable submitted from the text bubble menu that requests the "TPNMessage" table and hands it
 * to MessageDeleteCallback, which does the deletion.
 */
package cn.talnerex.fengwo.custom_view.bubble;

import cn.talnerex.fengwo.service.ServiceClient;

/**
 * 删除消息任务
 * 
 *
 */
class MessageDeleteTask implements Runnable {
	final TextBubbleMenuListener listener;
	
	MessageDeleteTask(TextBubbleMenuListener listener) {
		this.listener = listener;
	}
	
	@Override
	public void run() {
		ServiceClient.getInstance().queryTable(
				"TPNMessage",
				new MessageDeleteCallback(this));
	}
}
