/*
 * Runs the listener callbacks that DownloadCallback posts as messages, on the looper of the thread
 * that created the single instance held by ImageLoadTask.
 */
package cn.talnerex.fengwo.service.image_loader;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import cn.talnerex.fengwo.service.http.HttpUtils$HttpErrorType;

@SuppressLint("HandlerLeak")
@SuppressWarnings({ "rawtypes", "unchecked" })
class ResultHandler extends Handler {

	static final int IMAGE_DOWNLOADER_ERROR_CALLBACK = 2;
	static final int IMAGE_DOWNLOADER_PROGRESS_CALLBACK = 1;

	@Override
	public void handleMessage(Message msg) {
		// Code 1 unpacks three Integer arguments into onProgress, and code 2 passes the single
		// error type to onError; other codes are ignored.
		switch(msg.what){
			case IMAGE_DOWNLOADER_PROGRESS_CALLBACK:
				CallbackMessage progress = (CallbackMessage) msg.obj;
				Integer[] args = (Integer[]) progress.args;
				((ImageLoadCallback)progress.listener).onProgress(args[0], args[1], args[2]);
				break;
			case IMAGE_DOWNLOADER_ERROR_CALLBACK:
				CallbackMessage error = (CallbackMessage) msg.obj;
				((ImageLoadCallback)error.listener).onError(((HttpUtils$HttpErrorType[])error.args)[0]);
				break;
		}
	}

}
