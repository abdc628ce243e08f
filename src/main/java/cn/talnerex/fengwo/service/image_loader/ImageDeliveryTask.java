/*
 * A Runnable that ImageLoadTask.loadFromCache posts so a cache hit reaches the listener's
 * onComplete later, on the handler's thread, using the display options read at run time.
 */
package cn.talnerex.fengwo.service.image_loader;

import android.graphics.Bitmap;

@SuppressWarnings({ "rawtypes", "unchecked" })
class ImageDeliveryTask implements Runnable{
	
	final ImageLoadTask task;
	final ImageLoadCallback listener;
	final Bitmap bitmap;
	
	ImageDeliveryTask(ImageLoadTask task, ImageLoadCallback listener, Bitmap bitmap){
		this.task = task;
		this.listener = listener;
		this.bitmap = bitmap;
	}

	@Override
	public void run() {
		listener.onComplete(task.displayConfig, bitmap);
	}

}
