/*
 * Requests the message item table, passing it to UnreadCountCallback.
 */
package cn.talnerex.fengwo.service;

final class UnreadCountManager implements Runnable {
	
	@Override
	public void run() {
		ServiceClient.getInstance().queryTable("TMessageItem", new UnreadCountCallback(this));
	}
	
}
