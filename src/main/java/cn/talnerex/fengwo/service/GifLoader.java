package cn.talnerex.fengwo.service;

import cn.talnerex.fengwo.model.NamePair;
import cn.talnerex.fengwo.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Queue;
import java.util.concurrent.Future;

/**
 * Asynchronously loads and returns the {@link pl.droidsonroids.gif.GifDrawable} for a key.
 * <p>
 * Consumers are obligated to check for {@link GifLoader#isInvalid(NamePair)}
 * before invoking {@link #load(NamePair, DrawableCallback) load()},
 * otherwise the <code>callback</code> will <em>never</em> be invoked !!!
 *
 */
public final class GifLoader {

	/**
	 * This is created lazily by the synchronized getInstance.
	 */
	private static GifLoader instance;

	/**
	 * Every access to pending, callbacks and loadingKey is guarded by this lock, both here and in
	 * the task and download callback.
	 */
	final Object lock = new Object();
	/** queued gif downloads **/
	final Queue<NamePair> pending = new LinkedList<NamePair>();
	/** callbacks to be invoked when the corresponding gif are downloaded **/
	final HashMap<NamePair, ArrayList<DrawableCallback>> callbacks = new HashMap<NamePair, ArrayList<DrawableCallback>>();
	/** used to identify the gif currently being downloaded **/
	NamePair loadingKey;

	public static synchronized GifLoader getInstance() {
		if (instance == null) {
			instance = new GifLoader();
		}
		return instance;
	}

	private GifLoader() {}

	/**
	 * @return true if the <code>p</code> is invalid. <br>
	 * An invalid pair means it is null, or {@link NamePair#getFirst() first} or {@link NamePair#getSecond() second}
	 * is blank.
	 */
	public static boolean isInvalid(NamePair p) {
		return p == null || StringUtils.isBlank(p.getFirst()) || StringUtils.isBlank(p.getSecond());
	}

	/**
	 * Loads the {@link pl.droidsonroids.gif.GifDrawable} for the key, from the SD card
	 * or else by downloading it.
	 * 
	 * @param key the key name pair of the gif.
	 * <b>For an invalid key (see {@link #isInvalid(NamePair)}) nothing is loaded and the
	 * <code>callback</code> is never invoked.</b>
	 * @param callback will be invoked with the loaded gif, or with null if the download failed
	 * @return the {@link Future} of this loading action, or null for an invalid key.
	 * 
	 */
	public Future<?> load(NamePair key, DrawableCallback callback) {
		// For an invalid key nothing is submitted, so the callback is never called.
		return isInvalid(key) ? null : ThreadManager.getInstance().submit(new GifLoadTask(this, key, callback));
	}

	final boolean isLoading(NamePair key) {
		synchronized (lock) {
			// The key must not be null. isInvalid is checked before any task is created.
			return key.equals(loadingKey);
		}
	}

	final boolean isQueued(NamePair key) {
		synchronized (lock) {
			return pending.contains(key);
		}
	}

	/**
	 * Callbacks waiting on a download still in flight are dropped. When that download finishes, it
	 * still clears loadingKey and starts the next queued key.
	 */
	public void clear() {
		synchronized (lock) {
			pending.clear();
			callbacks.clear();
			loadingKey = null;
		}
	}
}
