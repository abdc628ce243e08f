/*
 * After a failed detail load, shows the stored friend name if the view still carries that user id.
 */
package cn.talnerex.fengwo.service;

class NameFallbackUpdater implements Runnable {
	
	final UserDetailCallback callback;
	
	NameFallbackUpdater(UserDetailCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		if(callback.view.getTag().equals(callback.task.userId)) {
			callback.view.setText(callback.task.friendName);
		}
	}
	
}
