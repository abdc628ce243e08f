/*
 * Loads an image from a local path derived from its URL, shows it with rounded corners, and
 * requests the file for a given width and height.
 */
package cn.talnerex.fengwo.service.image_loader;

import cn.talnerex.fengwo.service.RemoteApi;
import cn.talnerex.fengwo.service.SdCardManager;
import cn.talnerex.fengwo.service.http.HttpStatusListener;
import cn.talnerex.fengwo.service.http.HttpTask;

public class SizedImageLoadTask extends ImageLoadTask {
	
	private final int width;
	private final int height;
	
	public SizedImageLoadTask(int width, String url, int length){
		super(SdCardManager.getPublicAccountPath(url));
		this.width = width;
		this.height = length;
		
		ImageLoadOptions option = new ImageLoadOptions();
		// Any radius above zero makes ImageLoadTask draw a RoundedDrawable with CENTER_CROP.
		option.setCornerRadius(2.1474836E9F);
		this.setDisplayConfig(option);
	}

	@Override
	protected HttpTask createRequest(HttpStatusListener listener) {
		// The view's size is measured when the request is built and sent along with the fixed
		// width and height.
		ImageSize2 os = new ImageSize2();
		applyViewSize(os);
		String url = this.getImagePath();
		return RemoteApi.getInstance().newAvatarFileRequest(url, url, width, height, os.getWidth(), os.getHeight(), listener);
	}

}
