/*
 * Links an image load to a progress wheel and a PhotoViewAttacher. The wheel shows when loading
 * starts and hides on failure, cancel or completion. On completion the attacher is also updated,
 * so zoom and bounds follow the new bitmap. The constructor is package-private, so only this
 * package creates the listener.
 */
package cn.talnerex.fengwo.adapter;

import android.graphics.Bitmap;
import android.view.View;

import cn.talnerex.fengwo.custom_view.ProgressWheel;
import cn.talnerex.fengwo.utils.ViewUtils;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import uk.co.senab.photoview.PhotoViewAttacher;

public class PhotoLoadingListener implements ImageLoadingListener {
	private final WheelHolder progressBinder;
	private final PhotoViewAttacher attacher;
	PhotoLoadingListener(ProgressWheel progressWheel,
			PhotoViewAttacher attacher) {
		// The wheel is held through WheelHolder and fetched again with getView on each callback;
		// when that gives null, the change is skipped.
		this.progressBinder = new WheelHolder(progressWheel);
		this.attacher = attacher;
	}
	@Override
	public void onLoadingStarted(String imageUri, View view) {
		setLoadingVisibility(imageUri,View.VISIBLE);
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		setLoadingVisibility(imageUri,View.GONE);
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		setLoadingVisibility(imageUri,View.GONE);
		attacher.update();
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
		setLoadingVisibility(imageUri,View.GONE);
	}
	
	final void setLoadingVisibility(String imageUri, int visibility) {
		View progressWheel = progressBinder.getView();
		if(progressWheel == null) return;
		// Changes the wheel only when its tag equals this callback's URI, so a callback for an
		// older URI leaves alone a wheel now tagged for another image. A null URI never matches.
		if(imageUri != null && imageUri.equals(progressWheel.getTag())) {
			ViewUtils.setVisibilityIfChanged(progressWheel, visibility);
		}
	}
}
