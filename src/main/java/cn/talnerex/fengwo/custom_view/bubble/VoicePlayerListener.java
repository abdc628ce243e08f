/*
 * Playback listener tied to a traceless voice bubble; all five callbacks are empty, so start,
 * stop, progress, completion and pause cause no change.
 */
package cn.talnerex.fengwo.custom_view.bubble;

import cn.talnerex.fengwo.service.PlaybackListener;

class VoicePlayerListener implements PlaybackListener {
	final BubbleTracelessVoice voice;
	VoicePlayerListener(BubbleTracelessVoice voice) {
		super();
		this.voice = voice;
	}
	@Override
	public void onStart() {
	}
	@Override
	public void onStop() {
	}
	@Override
	public void onProgress(int progress) {
		
	}
	@Override
	public void onComplete() {
		
	}
	@Override
	public void onPause() {
		
	}
}
