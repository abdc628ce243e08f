/*
 * Reports the playback position to the listener every 300 ms, reposting itself on the player's
 * handler while a player exists. onPrepared starts it, and completion, error and reset remove it.
 */
package cn.talnerex.fengwo.service;

class ProximityPollTask implements Runnable {
	final ProximityAudioPlayer owner;

	ProximityPollTask(ProximityAudioPlayer owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		if (owner.player != null) {
			owner.handler.postDelayed(owner.pollRunnable, 300);
			PlaybackListener listener = owner.getListener();
			if (listener != null) {
				listener.onProgress(owner.getCurrentPosition());
			}
		}
	}
}
