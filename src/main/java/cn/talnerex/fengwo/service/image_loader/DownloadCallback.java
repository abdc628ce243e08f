/*
 * Receives the outcome of a download started by ImageLoadTask.run and routes it back to that task.
 * When the download finishes, the task decodes the file it points at. If no bitmap results, the
 * file is deleted. The transformed bitmap, or null, goes to deliverResult. Progress and error
 * events are wrapped in CallbackMessage objects and posted to the shared ResultHandler, but only
 * while a listener exists and the task's view still refers to this task.
 */
package cn.talnerex.fengwo.service.image_loader;

import android.graphics.Bitmap;

import cn.talnerex.fengwo.custom_view.SimpleAsyncImageView;
import cn.talnerex.fengwo.service.http.HttpDownloadListener;
import cn.talnerex.fengwo.service.http.HttpUtils$HttpErrorType;

import java.io.File;

class DownloadCallback implements HttpDownloadListener {
	final ImageLoadTask task;
	final File file;
	DownloadCallback(ImageLoadTask loadTask, File file) {
		this.task = loadTask;
		this.file = file;
	}

	@Override
	public void onStatus(String url, int code, String message) {
		// Only a status code of 0 leads to decoding; any other code deletes the file and delivers
		// null.
		Bitmap bitmap = code==0 ? task.loadBitmap() : null;
		if(bitmap==null)
			file.delete();
		task.deliverResult(bitmap != null ? task.transformBitmap(bitmap) : null);
	}

	@Override
	public void onDownloadProgress(String url, int progress, int start, int total) {
		ImageLoadCallback<?> listener = task.getLoadListener();
		SimpleAsyncImageView ref = task.getView();
		//Never callback in background thread
		if(listener!=null && ref!=null && ref.getImageLoadTask()==task){
			ImageLoadTask.resultHandler.obtainMessage(
					ResultHandler.IMAGE_DOWNLOADER_PROGRESS_CALLBACK, 
					new CallbackMessage<Integer>(listener, new Integer[]{progress, start, total})
				).sendToTarget();
		}
	}

	@Override
	public void onDownloadError(String url, HttpUtils$HttpErrorType errorType) {
		ImageLoadCallback<?> listener = task.getLoadListener();
		SimpleAsyncImageView ref = task.getView();
		//Never callback in background thread
		if(listener!=null && ref!=null && ref.getImageLoadTask()==task){
			ImageLoadTask.resultHandler.obtainMessage(
					ResultHandler.IMAGE_DOWNLOADER_ERROR_CALLBACK, 
					new CallbackMessage<HttpUtils$HttpErrorType>(listener, new HttpUtils$HttpErrorType[]{errorType})
				).sendToTarget();
		}
	}

}
