/*
 * Resumes the push queue paused by SingleSmsImageHandler as soon as the thumbnail download reports
 * any status, success or failure, without looking at the file path.
 */
package cn.talnerex.fengwo.service.decode.handlers;

import cn.talnerex.fengwo.service.http.HttpStatusListener;

class ImageDownloadCallback implements HttpStatusListener {
	final SingleSmsImageHandler singleSmsImageHandler;

	ImageDownloadCallback(SingleSmsImageHandler singleSmsImageHandler) {
		this.singleSmsImageHandler = singleSmsImageHandler;
	}

	@Override
	public void onStatus(String tag, int status, String filePath) {
		singleSmsImageHandler.resumePush();
	}
}
