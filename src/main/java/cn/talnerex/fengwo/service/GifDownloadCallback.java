/*
 * Finishes one GIF download for GifLoadTask: it decodes the file, delivers the result to every
 * callback waiting on the key, then starts the next pending key, all under the loader lock.
 */
package cn.talnerex.fengwo.service;

import cn.talnerex.fengwo.model.NamePair;
import cn.talnerex.fengwo.service.http.HttpStatusListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Queue;

import pl.droidsonroids.gif.GifDrawable;

class GifDownloadCallback implements HttpStatusListener {

	final GifLoadTask task;
	final NamePair key;

	GifDownloadCallback(GifLoadTask task, NamePair key) {
		this.task = task;
		this.key = key;
	}

	@Override
	public void onStatus(String key, int status, String filePath) {
		// The onStatus key parameter is not used; the NamePair given to the constructor identifies
		// the download.
		GifDrawable image = null;
		if (status == 0) {
			try {
				// A failed download or an IOException leaves image null, and the waiting callbacks
				// receive null.
				image = new GifDrawable(filePath);
			} catch (IOException t) {}
		}
		synchronized (task.loader.lock) {
			// Callbacks are removed before being called, so each fires once and later requests for
			// this key register new ones.
			ArrayList<DrawableCallback> list = task.loader.callbacks.remove(this.key);
			if (list != null) {
				for (DrawableCallback cb : list) {
					cb.onDrawableReady(this.key, image);
				}
			}
			// loadingKey is cleared before the next start; if the queue is empty it stays null,
			// letting the next GifLoadTask download directly.
			task.loader.loadingKey = null;
			final Queue<NamePair> queue = task.loader.pending;
			if (!queue.isEmpty()) {
				NamePair nextKey = queue.poll();
				task.startDownload(nextKey);
			}
		}
	}
}
