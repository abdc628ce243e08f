/*
 * Stand-in for a device's video player behind android.widget.VideoView: Robolectric's ShadowVideoView
 * only records the path it is given, so this shadow plays that path through a MediaPlayer (Robolectric's
 * ShadowMediaPlayer, whose length the host's MediaInfo provider gives) and hands the player's prepared,
 * completion and error events to the view's listeners, as VideoView does on a device. No picture is drawn.
 * Registered under shadows= in robolectric.properties.
 */
package cn.talnerex.fengwo.host;

import android.media.MediaPlayer;
import android.widget.VideoView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowVideoView;

/**
 * A missing error listener, or one that returns false, goes straight on to the completion listener
 * here; VideoView first shows an error dialog and calls completion only once it is dismissed.
 */
@Implements(VideoView.class)
public class ShadowVideoPlayer extends ShadowVideoView {

	private MediaPlayer player;
	private boolean prepared;
	private boolean startWhenPrepared;

	@Implementation
	@Override
	protected void setVideoPath(String path) {
		super.setVideoPath(path);
		release();
		player = new MediaPlayer();
		final MediaPlayer mp = player;
		mp.setOnPreparedListener(p -> {
			prepared = true;
			if (getOnPreparedListener() != null) {
				getOnPreparedListener().onPrepared(p);
			}
			if (startWhenPrepared && mp == player) {
				p.start();
			}
		});
		mp.setOnCompletionListener(p -> {
			if (getOnCompletionListener() != null) {
				getOnCompletionListener().onCompletion(p);
			}
		});
		mp.setOnErrorListener((p, what, extra) -> {
			if (getOnErrorListener() == null || !getOnErrorListener().onError(p, what, extra)) {
				if (getOnCompletionListener() != null) {
					getOnCompletionListener().onCompletion(p);
				}
			}
			return true;
		});
		try {
			mp.setDataSource(path);
			mp.prepareAsync();
		} catch (Exception e) {
			if (getOnErrorListener() != null) {
				getOnErrorListener().onError(mp, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
			}
		}
	}

	@Implementation
	@Override
	protected void start() {
		super.start();
		if (player != null && prepared) {
			player.start();
		} else {
			startWhenPrepared = true;
		}
	}

	@Implementation
	@Override
	protected void pause() {
		super.pause();
		startWhenPrepared = false;
		if (player != null && prepared && player.isPlaying()) {
			player.pause();
		}
	}

	@Implementation
	@Override
	protected void stopPlayback() {
		super.stopPlayback();
		release();
	}

	@Implementation
	@Override
	protected boolean isPlaying() {
		return player != null && prepared && player.isPlaying();
	}

	@Implementation
	@Override
	protected int getDuration() {
		return player != null && prepared ? player.getDuration() : -1;
	}

	@Implementation
	@Override
	protected int getCurrentPosition() {
		return player != null && prepared ? player.getCurrentPosition() : 0;
	}

	private void release() {
		if (player != null) {
			player.release();
			player = null;
		}
		prepared = false;
		startWhenPrepared = false;
	}
}
