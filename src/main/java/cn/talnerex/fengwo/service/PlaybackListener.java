/*
 * Receives ProximityAudioPlayer playback events; the player holds it weakly and reports progress
 * in milliseconds.
 */
package cn.talnerex.fengwo.service;

public interface PlaybackListener {

	public void onStart();

	public void onProgress(int progress);

	public void onComplete();

	public void onPause();

	public void onStop();

}
