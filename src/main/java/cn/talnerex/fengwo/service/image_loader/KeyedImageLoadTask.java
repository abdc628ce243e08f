/*
 * Loads an image whose local path is derived from its URL; when the file is missing, it is
 * downloaded using the width, URL and timestamp.
 */
package cn.talnerex.fengwo.service.image_loader;

import cn.talnerex.fengwo.service.RemoteApi;
import cn.talnerex.fengwo.service.SdCardManager;
import cn.talnerex.fengwo.service.http.HttpStatusListener;
import cn.talnerex.fengwo.service.http.HttpTask;

public class KeyedImageLoadTask extends ImageLoadTask {
	
	private final int width;
	private final String url;
	private final long timestamp;
	
	public KeyedImageLoadTask(int width, String url, long date){
		super(SdCardManager.getPublicAccountPath(url));
		this.width = width;
		this.url = url;
		this.timestamp = date;
	}

	@Override
	protected HttpTask createRequest(HttpStatusListener listener) {
		// The view's size is read when the request is built, and the local path is passed as both
		// of the first two arguments.
		ImageSize2 os = new ImageSize2();
		applyViewSize(os);
		String path = this.getImagePath();
		return RemoteApi.getInstance().newPhotoDownloadRequest(path, path, width, url, timestamp, os.getWidth(), os.getHeight(), listener);
	}

}
