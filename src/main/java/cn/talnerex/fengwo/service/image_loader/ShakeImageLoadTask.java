/*
 * Loads a shake image whose local path depends on its key and a local flag, and can optionally
 * show it with a cross-fade.
 */
package cn.talnerex.fengwo.service.image_loader;

import android.graphics.drawable.Drawable;

import cn.talnerex.fengwo.service.RemoteApi;
import cn.talnerex.fengwo.service.SdCardManager;
import cn.talnerex.fengwo.service.http.HttpStatusListener;
import cn.talnerex.fengwo.service.http.HttpTask;

public class ShakeImageLoadTask extends ImageLoadTask {
	
	private boolean local;
	private String shakeKey;

	public ShakeImageLoadTask(String shakeKey, boolean local) {
		super(SdCardManager.getShakeImagePath(shakeKey, local));
		this.shakeKey = shakeKey;
		this.local = local;
	}

	public ShakeImageLoadTask(String shakeKey, boolean local, boolean fadeIn) {
		super(SdCardManager.getShakeImagePath(shakeKey, local));
		this.shakeKey = shakeKey;
		this.local = local;
		
		// All fade-in tasks share one lazily created CrossFadeImageDisplayer; the new options
		// carry only that displayer, so no rounding or placeholder applies.
		if(fadeIn){
			ImageLoadOptions option = new ImageLoadOptions();
			if(defaultProvider==null)
				defaultProvider = new CrossFadeImageDisplayer();
			option.setDisplayer(defaultProvider);
			this.setDisplayConfig(option);
		}
	}
	
	protected static Drawable placeholder;
	protected static ImageDisplayer defaultProvider;

	@Override
	protected HttpTask createRequest(HttpStatusListener listener) {
		// The local image path is passed as the request's url argument, with both size arguments
		// set to zero.
		String url = this.getImagePath();
		return RemoteApi.newShakeImageRequest("ShakeImageLoadTask", url, shakeKey, local, 0, 0, listener);
	}

}
