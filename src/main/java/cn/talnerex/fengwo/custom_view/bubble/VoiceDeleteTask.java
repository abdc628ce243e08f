/*
 * Runnable submitted from the voice menu that requests the "TPNMessage" table and hands the result
 * to a MessageLookupOpener built around this task.
 */
package cn.talnerex.fengwo.custom_view.bubble;

import cn.talnerex.fengwo.service.ServiceClient;

class VoiceDeleteTask implements Runnable {
	final VoiceMenuListener listener;
	
	VoiceDeleteTask(VoiceMenuListener listener) {
		this.listener = listener;
	}
	
	@Override
	public void run() {
		ServiceClient.getInstance().queryTable(
				"TPNMessage",
				new MessageLookupOpener(VoiceDeleteTask.this));
	}
}
