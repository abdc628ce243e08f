/*
 * Routing change posted by scheduleSpeakerSwitch. When it runs, it rebuilds playback of the
 * current key with the target routing only if something is playing and the routing differs, then
 * clears the player's pending reference.
 */
package cn.talnerex.fengwo.service;

class SpeakerSwitchTask implements Runnable {
	final ProximityAudioPlayer owner;
	boolean targetSpeaker;

	SpeakerSwitchTask(ProximityAudioPlayer owner, boolean target) {
		this.owner = owner;
		this.targetSpeaker = target;
	}

	@Override
	public void run() {
		if (owner.currentKey != null) {
			if (owner.speakerOn != targetSpeaker) {
				owner.startPlayback(owner.currentKey, targetSpeaker);
			}
		}
		owner.pendingSwitch = null;
	}
}
