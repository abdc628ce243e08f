/*
 * Plays sounds on a stream picked by construction type: types 1 and 2 use the ring stream, 3 uses
 * the config's ringStreamType and any other the config's streamType. Playback goes through one
 * reusable MediaPlayer; type 2 creates a ToneGenerator and no MediaPlayer, so playUri returns -1
 * for it. stop halts the players that exist, while release also frees and nulls them, after which
 * playUri returns -1.
 */
package cn.velmeria.phoneplus.audioadapter.model;

import android.content.Context;
import android.media.AsyncPlayer;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.Ringtone;
import android.media.ToneGenerator;
import android.net.Uri;
import android.os.Vibrator;
import android.util.Log;

public class SoundPlayer {
	
	private AsyncPlayer asyncPlayer = null;
	private ToneGenerator toneGenerator = null;
	private MediaPlayer mediaPlayer = null;
	private Ringtone ringtone = null;
	private Vibrator vibrator = null;
	private int streamType = AudioManager.STREAM_MUSIC;	
	private Context context = null;
	private int playState = 0;
	private AudioController ac;
	
	/**
	 * Types other than 1 and 2 read ac.getConfig(), so ac must be non-null for them; types 1 and 2
	 * never touch it.
	 */
	public SoundPlayer(Context ctx, int type, AudioController ac) {
		context = ctx;
		this.ac = ac;
		if (type == 1) {
			streamType = AudioManager.STREAM_RING;
			mediaPlayer = new MediaPlayer();
		}else if (type == 2) {
			streamType = AudioManager.STREAM_RING;		
			if (toneGenerator == null) {
				try {
					// Volume 50 on ToneGenerator's 0 to 100 scale; creation can throw
					// RuntimeException, which is logged and leaves toneGenerator null.
					toneGenerator = new ToneGenerator(streamType, 50);
				} catch (RuntimeException e) {
					Log.d("<<>>", "AnySoundPlayer create ToneGenerator failed");
				}
			}
		}else if (type == 3) {
			streamType = this.ac.getConfig().getRingStreamType();
			mediaPlayer = new MediaPlayer();
    	}else {
    		streamType = this.ac.getConfig().getStreamType();
    		mediaPlayer = new MediaPlayer();
		}
	}

	public int playResource(int resInt, boolean loop) {
		// Builds a URI of the android.resource scheme from this package's name and the resource
		// id, then plays it like any other URI.
		return playUri(Uri.parse("android.resource://" + 
				context.getPackageName() + "/" + resInt), loop);
	}

	public int playUri(Uri uri, boolean loop) {
		int result = -1;
		if (mediaPlayer != null) {
			// reset returns the player to idle so a new source can be set on every call; stream
			// type and looping are set before prepare.
			mediaPlayer.reset();
			mediaPlayer.setAudioStreamType(streamType);
			mediaPlayer.setLooping(loop);
			if (uri != null) {
				try {
					mediaPlayer.setDataSource(context, uri);
					// prepare is synchronous and blocks until the source is ready; any failure
					// here leaves result at -1.
					mediaPlayer.prepare();			
					mediaPlayer.start();
					result = 0;
				} catch (Exception e) {
					e.printStackTrace();
				} 
			}
		}
		// 0 means playback started; -1 covers no player, a null uri, or an error.
		return result;
	}	
	public void stop() {
		playState = 0;
		if (mediaPlayer != null) {
			mediaPlayer.stop();
		}
		if (asyncPlayer != null) {
			asyncPlayer.stop();
		}
		if (toneGenerator != null) {
			toneGenerator.stopTone();
		}
		if (ringtone != null) {		
			// The catch keeps an IllegalStateException from the ringtone from skipping the
			// vibrator cancel below.
			try {
				if (ringtone.isPlaying()) {
					ringtone.stop();
				}
			} catch (IllegalStateException e) {

			}
		}
		if (vibrator!= null) {
			vibrator.cancel();
		}

	}
	public void release() {
		if (mediaPlayer != null) {
			// Stopped before release, and the field is nulled so a second release or a later stop
			// skips it.
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
		}
		if (asyncPlayer != null) {
			asyncPlayer.stop();
			asyncPlayer = null;
		}
		if (toneGenerator != null) {
			toneGenerator.stopTone();
			toneGenerator.release();
			toneGenerator = null;
		}
		if (ringtone != null) {		
			try {
				if (ringtone.isPlaying()) {
					ringtone.stop();
				}
			} catch (IllegalStateException e) {

			}
			ringtone = null;
		}
		if (vibrator!= null) {
			vibrator.cancel();
			vibrator = null;
		}
	}


}
