/*
 * Plays recorded audio files with AmrPlayer and moves playback between routings as the proximity
 * sensor reports readings. playAudio registers the sensor and starts playback. Each reading is
 * compared with a first baseline reading kept in settings, and a routing change is debounced
 * through SpeakerSwitchTask, which rebuilds the player for the same key. Player callbacks start
 * and stop ProximityPollTask on the main-thread handler to report progress. Completion, error or
 * stop reset the audio mode and unregister the sensor, and the task classes read and write this
 * player's package-private fields.
 */
package cn.talnerex.fengwo.service;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;

import com.almefen.AmrPlayer;
import com.almefen.PlayerListener;

import java.lang.ref.WeakReference;

/**
 * 可自动切换听筒与扬声器的录音播放器
 * 
 */
public class ProximityAudioPlayer implements SensorEventListener,
		PlayerListener {
	/**
	 * Key of the file now playing; null means idle, and player callbacks for any other key are
	 * treated as stale.
	 */
	String currentKey = null;
	AmrPlayer player; // 播放器
	boolean speakerOn = false; // 是否处于听筒模式
	/**
	 * Main-looper handler, so switch and poll tasks run on the main thread.
	 */
	Handler handler;
	/**
	 * Routing change still waiting to run; the task clears it when it runs.
	 */
	SpeakerSwitchTask pendingSwitch;
	/**
	 * Weak, so this player alone does not keep the listener reachable; getListener then yields
	 * null.
	 */
	private WeakReference<PlaybackListener> listenerRef;

	/**
	 * -100 marks that no baseline exists yet; the first proximity reading replaces and persists
	 * it.
	 */
	private float firstDistance = SettingsManager.getInstance().getMainStore()
			.getFloat("FIRST_SENSOR_DISTANCE", -100f);
	private boolean firstDistanceKnown = SettingsManager.getInstance()
			.getMainStore()
			.getBoolean("IS_KNOWN_FIRST_SENSOR_DISTANCE", false);
	private boolean firstDistanceFar = SettingsManager.getInstance()
			.getMainStore().getBoolean("IS_FIRST_SENSOR_DISTANCE_FAR", true);

	private int streamType = AudioManager.STREAM_MUSIC; // 音乐播放声道
	/**
	 * playAudio passes its negation as the speaker flag, and onSensorChanged updates it after each
	 * reading.
	 */
	private boolean earpieceMode = true;
	private Context context;
	private AudioManager manager;

	public Runnable pollRunnable = new ProximityPollTask(this);

	private Sensor mSensor;
	private SensorManager mSensorManager;

	public ProximityAudioPlayer(Context context) {
		this.context = context;
		this.manager = (AudioManager) this.context
				.getSystemService(Context.AUDIO_SERVICE);
		this.handler = new Handler(Looper.getMainLooper());
		earpieceMode = true;

		mSensorManager = (SensorManager) this.context
				.getSystemService(Context.SENSOR_SERVICE);
		if (mSensorManager != null) {
			mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
		}
	}

	/**
	 * This constructor looks up no SensorManager, so registerSensor and unregisterSensor do
	 * nothing and routing depends on streamType alone.
	 */
	public ProximityAudioPlayer(Context context, int streamType) {
		this.context = context;
		this.streamType = streamType;
		this.handler = new Handler(Looper.getMainLooper());
		this.manager = (AudioManager) this.context
				.getSystemService(Context.AUDIO_SERVICE);
	}

	public void setListener(PlaybackListener listener) {
		listenerRef = new WeakReference<PlaybackListener>(listener);
	}

	protected PlaybackListener getListener() {
		return listenerRef == null ? null : listenerRef.get();
	}

	/**
	 * 播放音频
	 */
	public void playAudio(String key, PlaybackListener listener) {
		// Registers only when nothing is playing, so starting a new key during playback does not
		// register the listener twice.
		if (!isPlaying()) {
			registerSensor();
		}
		startPlayback(key, !earpieceMode);
		// Set after startPlayback, so the reset inside it notifies the previous listener rather
		// than the new one.
		setListener(listener);

	}

	/**
	 * Synchronized with stop because both replace player. With speaker true and an AudioManager,
	 * or a voice-call stream type, speakerOn is set, speakerphone is turned off and
	 * STREAM_VOICE_CALL is used; otherwise the configured stream plays.
	 */
	synchronized void startPlayback(String key, boolean speaker) {
		if (player != null) {
			resetPlayer();
		}
		// 使用录音文件创建播放器
		player = new AmrPlayer();
		player.setFilePath(key);
		if (speaker && manager != null || streamType == AudioManager.STREAM_VOICE_CALL) {
			// 听筒模式
			speakerOn = true;
			manager.setSpeakerphoneOn(false);
			player.setStreamType(AudioManager.STREAM_VOICE_CALL);
		} else {
			player.setStreamType(streamType);
		}
		player.setListener(this);

		this.currentKey = key;
		player.play();
	}

	private void registerSensor() {
		if (mSensorManager != null) {
			mSensorManager.registerListener(this, mSensor,
					SensorManager.SENSOR_DELAY_NORMAL);
		}
	}

	private void unregisterSensor() {
		if (mSensorManager != null) {
			mSensorManager.unregisterListener(this, mSensor);
		}
	}

	@Override
	@Deprecated
	public void onSensorChanged(SensorEvent event) {
		// Readings are ignored while a wired headset is plugged in.
		if (manager.isWiredHeadsetOn()) {
			return;
		}
		// 与距离传感器有关
		final float[] values = event.values;
		if (values != null) {
			final Sensor sensor = event.sensor;
			final int type = sensor.getType();
			if (type == Sensor.TYPE_PROXIMITY) {
				float distance = values[0];
				/**
				 * 第一次调用该方法时，记下的方向勾股值，以后大于此值就听筒变扬声器，小于则扬声器变听筒
				 */
				if (firstDistance == -100) {
					firstDistance = distance;
					SettingsManager
							.getInstance()
							.getMainStore()
							.put("FIRST_SENSOR_DISTANCE",
									Float.valueOf(distance));
					return;
				}

				// Example: baseline 5.0 and reading 0.0 takes the less-than branch, scheduling a
				// switch with target true if earpieceMode was true and then setting earpieceMode
				// to false; a reading equal to the baseline falls back on firstDistanceFar.
				if (distance > firstDistance) {
					if (!firstDistanceKnown) {
						firstDistanceKnown = true;
						firstDistanceFar = false;
						SettingsManager
								.getInstance()
								.getMainStore()
								.put("IS_KNOWN_FIRST_SENSOR_DISTANCE",
										Boolean.valueOf(false));
						SettingsManager
								.getInstance()
								.getMainStore()
								.put("IS_FIRST_SENSOR_DISTANCE_FAR",
										Boolean.valueOf(true));
					}
					switchToSpeaker();
					earpieceMode = true;
				} else if (distance < firstDistance) {
					if (!firstDistanceKnown) {
						firstDistanceKnown = true;
						firstDistanceFar = true;
						SettingsManager
								.getInstance()
								.getMainStore()
								.put("IS_KNOWN_FIRST_SENSOR_DISTANCE",
										Boolean.valueOf(true));
						SettingsManager
								.getInstance()
								.getMainStore()
								.put("IS_FIRST_SENSOR_DISTANCE_FAR",
										Boolean.valueOf(true));
					}
					switchToEarpiece();
					earpieceMode = false;
				} else {
					if (firstDistanceFar) {
						switchToSpeaker();
						earpieceMode = true;
					} else {
						switchToEarpiece();
						earpieceMode = false;
					}
				}
			}
		}
	}

	private void switchToSpeaker() {
		if (!earpieceMode) {
			// 从听筒切换到扬声器
			scheduleSpeakerSwitch(false);
		}
	}

	private void switchToEarpiece() {
		if (earpieceMode) {
			// 从扬声器切换到听筒
			scheduleSpeakerSwitch(true);
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {

	}

	/**
	 * 立刻停止当前音频的播放
	 */
	public synchronized void stop() {
		// Read before resetPlayer, which clears speakerOn.
		boolean resetSpeaker = !speakerOn;
		resetPlayer();
		unregisterSensor();
		if (resetSpeaker && manager != null) {
			manager.setSpeakerphoneOn(false);
			manager.setMode(AudioManager.MODE_NORMAL);
		}
	}

	/**
	 * 当前正在播放的音频所播放的位置
	 */
	public int getCurrentPosition() {
		final AmrPlayer player = this.player;
		return player != null ? player.getPlayedMs() : 0;
	}

	public boolean isPlaying() {
		final AmrPlayer player = this.player;
		return player != null ? player.isPlaying() : false;
	}

	/**
	 * 延时切换听筒或扬声器
	 */
	private void scheduleSpeakerSwitch(boolean speaker) {
		// A pending task with the same target is kept so its 500 ms delay is not restarted; one
		// with the other target is cancelled and replaced. Example: near, far, near within 500 ms
		// leaves only the last switch, with target true, pending.
		if (pendingSwitch != null) {
			if (pendingSwitch.targetSpeaker == speaker) {
				return;
			} else {
				handler.removeCallbacks(pendingSwitch);
				pendingSwitch = null;
			}
		}
		pendingSwitch = new SpeakerSwitchTask(this, speaker);
		handler.postDelayed(pendingSwitch, 500L);
	}

	public String getCurrentKey() {
		return currentKey;
	}

	public void release() {
		stop();
		setListener((PlaybackListener) null);
	}

	/**
	 * 音频准备完成
	 */
	@Override
	public void onPrepared(String key) {
		// Polling starts only for the current key, so a callback from a replaced player is
		// ignored.
		if (key.equals(currentKey)) {
			handler.post(pollRunnable);
			PlaybackListener listener = getListener();
			if (listener != null)
				listener.onComplete();
		}
	}

	/**
	 * 音频播放结束
	 */
	@Override
	public void onCompleted(String key) {
		// The audio mode is reset whenever speakerOn is set, but player state is cleared only when
		// the key is current.
		if (speakerOn && manager != null) {
			manager.setSpeakerphoneOn(false);
			manager.setMode(AudioManager.MODE_NORMAL);
		}
		if (key.equals(currentKey)) {
			handler.removeCallbacks(pollRunnable);
			PlaybackListener listener = getListener();
			if (listener != null) {
				listener.onStart();
				listener.onStop();
			}
			player = null;
			currentKey = null;
			speakerOn = false;

		}
		unregisterSensor();
	}

	@Override
	public void onError(String key) {
		if (speakerOn && manager != null) {
			manager.setSpeakerphoneOn(false);
			manager.setMode(AudioManager.MODE_NORMAL);
		}
		if (key.equals(currentKey)) {
			handler.removeCallbacks(pollRunnable);
			PlaybackListener listener = getListener();
			if (listener != null) {
				listener.onPause();
				listener.onStart();
			}
			player = null;
			currentKey = null;
			speakerOn = false;
		}
		unregisterSensor();
	}

	/**
	 * Stops and drops the player, stops progress polling and clears the key and routing flag; does
	 * nothing when no player exists.
	 */
	private void resetPlayer() {
		if (player != null) {
			player.stop();
			handler.removeCallbacks(pollRunnable);
			PlaybackListener listener = getListener();
			if (listener != null) {
				listener.onStart();
			}

			player = null;
			currentKey = null;
			speakerOn = false;
		}
	}
}
