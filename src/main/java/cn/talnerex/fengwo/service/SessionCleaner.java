/*
 * Keeps one lazily created audio player and sends all playback requests to it, so only one clip
 * plays at a time. A stored setting decides whether the player uses the voice-call stream or the
 * default one. Calling play on the clip that is already playing stops it instead of restarting it.
 */
package cn.talnerex.fengwo.service;

import android.media.AudioManager;

import cn.talnerex.fengwo.PNApplication;
import cn.talnerex.fengwo.utils.StringUtils;

public class SessionCleaner {
	private static SessionCleaner instance;
	private ProximityAudioPlayer player;
	
	public static SessionCleaner getInstance() {
		if (instance == null) {
			instance = new SessionCleaner();
		}
		return instance;
	}
	
	private SessionCleaner() {
        initPlayer();
	}
	
	/**
	 * Call again after SDKEY_RECEIVER_PLAY_VOICE changes so the player is rebuilt for the other
	 * stream.
	 */
	public void initPlayer() {
        boolean playerMode = SettingsManager.getInstance().getUserStore()
        		.getBoolean("SDKEY_RECEIVER_PLAY_VOICE", false);
        if (playerMode) {
            this.player = new ProximityAudioPlayer(PNApplication.getAppContext(), AudioManager.STREAM_VOICE_CALL);
        } else {
            this.player = new ProximityAudioPlayer(PNApplication.getAppContext());
        }
    }
	
	public boolean isPlayingUser(String userId) {
		return (player.isPlaying() && !StringUtils.isBlank(userId) && userId.equals(player.getCurrentKey()));
	}
	
    public void setCallback(PlaybackListener callback) {
        player.setListener(callback);
        // A newly attached listener gets the current position at once, so it can catch up with
        // audio already playing.
        if (callback != null && player.isPlaying()) {
        	callback.onProgress(player.getCurrentPosition());
        }
    }
	
    public void play(String audioId, PlaybackListener callback) {
        if (StringUtils.isBlank(audioId)) {
            return;
        } else {
            if (player.isPlaying()) {
                if (audioId.equals(player.getCurrentKey())) {
                    player.stop();
                    return;
                }
                player.stop();
            }
            player.playAudio(audioId, callback);
        }
    }
    
    public void stop() {
        player.stop();
    }
	
	public void release() {
		player.release();
	}
}
