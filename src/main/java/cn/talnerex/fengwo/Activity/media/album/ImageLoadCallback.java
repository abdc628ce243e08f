/*
 * Drives one viewer page's spinner and photo from an image load. The progress bar shows when
 * loading starts and hides on success, failure or cancellation. Only a completed load puts a
 * bitmap into the PhotoView, which otherwise keeps what it showed before.
 */
package cn.talnerex.fengwo.Activity.media.album;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import uk.co.senab.photoview.PhotoView;

class ImageLoadCallback implements ImageLoadingListener {
	final ImageViewerPanel panel;
	
	final ProgressBar progressBar;
	final PhotoView photoView;
	
	
	ImageLoadCallback(ImageViewerPanel panel, ProgressBar progressBar, PhotoView photoView) {
		super();
		this.panel = panel;
		this.progressBar = progressBar;
		this.photoView = photoView;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
		progressBar.setVisibility(View.VISIBLE);
	}

	@Override
	public void onLoadingFailed(String imageUri, View view,
			FailReason failReason) {
		progressBar.setVisibility(View.GONE);
	}

	@Override
	public void onLoadingComplete(String imageUri, View view,
			Bitmap loadedImage) {
		progressBar.setVisibility(View.GONE);
		// The request goes through loadImage rather than a display call, so the bitmap has to be
		// set on the view here.
		photoView.setImageBitmap(loadedImage);
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
		progressBar.setVisibility(View.GONE);
	}

}
