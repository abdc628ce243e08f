/*
 * Adapts an HttpCallback to an HttpDownloadListener, forwarding progress and errors with the key
 * given at construction; a null listener makes both no-ops.
 */
package cn.talnerex.fengwo.service;

import cn.talnerex.fengwo.service.http.HttpCallback;
import cn.talnerex.fengwo.service.http.HttpDownloadListener;
import cn.talnerex.fengwo.service.http.HttpUtils$HttpErrorType;

class HttpErrorListenerAdapter implements HttpCallback {

	private HttpDownloadListener listener;
	private String key;

	public HttpErrorListenerAdapter(String key, HttpDownloadListener userLis) {
		listener = userLis;
		this.key = key;
	}

	@Override
	public void onProgress(int offset, int total, int status) {
		if (listener != null)
			listener.onDownloadProgress(key, offset, total, status);
	}

	@Override
	public void onError(HttpUtils$HttpErrorType errorType) {
		if (listener != null)
			listener.onDownloadError(key, errorType);
	}

	/**
	 * The success body is ignored; only progress and errors reach the listener.
	 */
	@Override
	public void onSuccess(String string) {

	}
}
