/*
 * Runnable that requests the "TPNMessage" table and gives it to VideoDeleteCallback, which reads
 * the message from the held dialog listener.
 */
package cn.talnerex.fengwo.custom_view.bubble;

import cn.talnerex.fengwo.service.ServiceClient;

class VideoDeleteTask implements Runnable {
	final VideoDeleteDialogListener listener;
	
	VideoDeleteTask(VideoDeleteDialogListener listener) {
		this.listener = listener;
	}
	
	@Override
	public void run() {
		ServiceClient.getInstance().queryTable(
				"TPNMessage",
				new VideoDeleteCallback(VideoDeleteTask.this));
	}
}
