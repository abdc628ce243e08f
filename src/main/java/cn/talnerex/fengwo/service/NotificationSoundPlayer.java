/*
 * Plays the default notification sound and/or a vibration pattern, adjusted to the device's ringer
 * mode. play maps the ring flag to a request code (-1 for the notification sound, silent
 * otherwise) and hands it to the synchronized playRingtone. playRingtone reuses the one
 * MediaPlayer owned by the lazily created singleton.
 */
package cn.talnerex.fengwo.service;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Vibrator;

import java.io.IOException;

/**
 * Plays the notification sound and/or vibrates
 */
public class NotificationSoundPlayer {
	private static NotificationSoundPlayer soundPlayer = null;
	private MediaPlayer mediaPlayer;
	private Vibrator vibrator;
	/**
	 * Pattern for Vibrator.vibrate alternates wait and vibrate times in ms: wait 500, vibrate 500,
	 * wait 500, vibrate 500. The repeat index -1 below plays it once.
	 */
	private long[] pattern = { 500, 500, 500, 500 };
	private int lastPlayTime;
	/**
	 * Play duration, unit: ms
	 */
	int duration = 0;
	
	private NotificationSoundPlayer() {
		mediaPlayer = new MediaPlayer();
	}

	public static NotificationSoundPlayer getInstance() {
		if (soundPlayer == null) {
			soundPlayer = new NotificationSoundPlayer();
		}
		return soundPlayer;
	}
	/**
	 * @description 主要方法，根据某个设置作出是否铃声的操作
	 * @param context
	 * @param isRing
	 * @param isVibrate
	 * @return true提示铃声操作成功
	 */
	public boolean play( Context context, boolean isRing ,boolean isVibrate ){
		boolean isSuccess = false;
		// Default request is silent, so with isRing false only vibration can happen.
		int mode = AudioManager.RINGER_MODE_SILENT;
		if (isRing) {
			// -1 requests the notification sound
			mode = -1;
		}
		try {
			isSuccess = playRingtone(context, mode ,isVibrate);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return isSuccess;
	}
	public synchronized boolean playRingtone(Context context, int ringerMode ,boolean vibrate) throws IOException {
		if (System.currentTimeMillis() - lastPlayTime < duration)
			return false;
		
		final AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		final int mode = audioManager.getRingerMode();
		// The device mode overrides the request. Silent turns off both sound and vibration,
		// vibrate keeps only vibration, and normal keeps the caller's choice.
		switch (mode) {
		case AudioManager.RINGER_MODE_SILENT:
			ringerMode = AudioManager.RINGER_MODE_SILENT;
			vibrate = false;
			break;
		case AudioManager.RINGER_MODE_VIBRATE:
			ringerMode = AudioManager.RINGER_MODE_SILENT;
			break;
		default:
			break;
		}

		// Having nothing to do counts as success, so play returns true even when neither sound nor
		// vibration happens.
		if (ringerMode == AudioManager.RINGER_MODE_SILENT && !vibrate)
			return true;

		// A sound still playing is not restarted, and because this returns early, no vibration
		// starts either.
		if(mediaPlayer != null && mediaPlayer.isPlaying()) 
			return true;
		
		// Plays ringtone
		if (ringerMode != AudioManager.RINGER_MODE_SILENT
				&& audioManager.getStreamVolume(AudioManager.STREAM_NOTIFICATION) != 0
				&& ringerMode == -1) {
			// 播放铃音
			stop();
			// Only reached for request -1 in a non-silent mode with an audible notification
			// stream. prepare() runs synchronously before start().
			Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
			mediaPlayer.setDataSource(context, uri);
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_NOTIFICATION);
			mediaPlayer.setLooping(false);
			mediaPlayer.prepare();
			mediaPlayer.setOnPreparedListener(new PlaybackDurationListener(this));
			mediaPlayer.start();
		}

		// Vibrates
		if (vibrate) {
			if (vibrator == null) {
				vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
			}
			vibrator.vibrate(pattern, -1);
		}
		return true;
	}

	/**
	 * stop then reset returns the player to its idle state, which setDataSource requires on the
	 * next call.
	 */
	public void stop() {
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.reset();
		}
	}

}
