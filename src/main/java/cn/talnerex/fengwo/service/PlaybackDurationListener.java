/*
 * Copies the prepared player's length in ms into NotificationSoundPlayer.duration, resetting
 * values above 10,000,000 to 0.
 */
package cn.talnerex.fengwo.service;

import android.media.MediaPlayer;

class PlaybackDurationListener implements MediaPlayer.OnPreparedListener {
	
	final NotificationSoundPlayer player;
	
	PlaybackDurationListener(NotificationSoundPlayer player) {
		this.player = player;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		if (mp != null) {
			try {
				player.duration = mp.getDuration();
			} catch (Exception e) {
				e.printStackTrace();
			}finally {
				if(player.duration > 10000000)
					player.duration = 0;
			}
		}
	}
	
}
