/*
 * Runnable that requests the "TPNMessage" table and passes it to TracelessRecallCallback for the
 * delete and the read report.
 */
package cn.talnerex.fengwo.custom_view.bubble;

import cn.talnerex.fengwo.service.ServiceClient;

class TracelessRecallTask implements Runnable {
	final TracelessRecallConfirmListener listener;

	TracelessRecallTask(TracelessRecallConfirmListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		ServiceClient.getInstance().queryTable("TPNMessage",
				new TracelessRecallCallback(this));
	}
}
