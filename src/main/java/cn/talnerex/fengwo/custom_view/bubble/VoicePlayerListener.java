package cn.talnerex.fengwo.custom_view.bubble;

import cn.talnerex.fengwo.service.VoicePlayerCallback;

/**
 * Playback callbacks for a traceless voice bubble.
 */
class VoicePlayerListener implements VoicePlayerCallback {
	final BubbleTracelessVoice voice;
	VoicePlayerListener(BubbleTracelessVoice voice) {
		super();
		this.voice = voice;
	}
	@Override
	public void onPlayStart() {
	}
	@Override
	public void onPlayStop() {
	}
	@Override
	public void onPlayProgress(int progress) {
		
	}
	@Override
	public void onPlayComplete() {
		
	}
	@Override
	public void onPlayError() {
		
	}
}
