/*
 * Moves the TPNMessage query off the caller's thread: sendSmsAck submits it to ThreadManager with
 * a user id and a message id, which is held in the timestamp field.
 */
package cn.talnerex.fengwo.service;

class PNMessageLoadTask implements Runnable {

	final ServiceClient manager;
	final int userId;
	final long timestamp;
	PNMessageLoadTask(ServiceClient manager, int userId, long timestamp) {
		this.manager = manager;
		this.userId = userId;
		this.timestamp = timestamp;
	}

	@Override
	public void run() {
		manager.queryTable("TPNMessage", new PNMessageCallback(this));
	}
}
