/*
 * Base for listeners of an image load: onProgress and onError arrive through ResultHandler, and
 * onComplete through displayBitmap or a posted ImageDeliveryTask. The referent is handed to
 * SoftHolder.
 */
package cn.talnerex.fengwo.service.image_loader;

import android.graphics.Bitmap;

import cn.talnerex.fengwo.service.http.HttpUtils$HttpErrorType;
import cn.talnerex.fengwo.utils.SoftHolder;

public abstract class ImageLoadCallback<T> extends SoftHolder<T> {

	public ImageLoadCallback(T referent){
		super(referent);
	}
	
	public abstract void onProgress(int progress, int start, int total);

	public abstract void onError(HttpUtils$HttpErrorType errorType);

	public abstract void onComplete(ImageLoadOptions option, Bitmap bitmap);

}
