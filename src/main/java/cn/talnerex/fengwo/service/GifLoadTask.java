package cn.talnerex.fengwo.service;

import cn.talnerex.fengwo.model.NamePair;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Queue;

import pl.droidsonroids.gif.GifDrawable;

class GifLoadTask implements Runnable {

	final GifLoader loader;
	final NamePair key;
	final DrawableCallback callback;
	
	GifLoadTask(GifLoader loader, NamePair key, DrawableCallback callback) {
		this.loader = loader;
		this.key = key;
		this.callback = callback;
	}

	@Override
	public void run() {
		final NamePair key = this.key;
		synchronized (loader.lock) {
			// A key that is already loading or queued skips the SD card read and joins the
			// callback list for that download.
			if (loader.isLoading(key) || loader.isQueued(key)) {
				// the gif we request is being downloaded or queued
			} else {
				// try to load the gif from the SD card
				try {
					// A file that is missing or cannot be decoded throws, and the task falls
					// through to downloading it.
					final GifDrawable image = new GifDrawable(SdCardManager.getDynamicEmojiPath(key));
					if (callback != null) {
						callback.onDrawableReady(this.key, image);
					}
					return;
				} catch (Throwable e) {}
			}
			// not loaded from the SD card: wait for the download
			if (callback != null) {
				HashMap<NamePair, ArrayList<DrawableCallback>> cbs = loader.callbacks;
				ArrayList<DrawableCallback> list = cbs.get(key);
				if (list == null) {
					list = new ArrayList<DrawableCallback>();
					cbs.put(key, list);
				}
				list.add(callback);
			}
			final Queue<NamePair> queue = loader.pending;
			// A download starts only when nothing is loading and the queue is empty; otherwise
			// the key waits in the queue.
			if (queue.isEmpty() && loader.loadingKey == null) {
				startDownload(key);
			} else if (!loader.isLoading(key) && !loader.isQueued(key)) {
				// Duplicate keys are never queued. Their callbacks are added to the existing list
				// instead.
				queue.offer(key);
			}
		}
	}

	final void startDownload(final NamePair key) {
		final String filePath = SdCardManager.getDynamicEmojiPath(key);
		// loadingKey is set while the lock is held, both here and from the download callback.
		loader.loadingKey = key;
		RemoteApi.newSmsDownloadRequest(key.toString(), filePath, key, new GifDownloadCallback(this, key));
	}
}
