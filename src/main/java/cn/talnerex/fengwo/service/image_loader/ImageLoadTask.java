/*
 * Loads a bitmap for a local path into a SimpleAsyncImageView, downloading it first when the file
 * is absent. loadFromCache shows a cached bitmap or a placeholder and reports whether it found
 * one. run either decodes an existing file or starts a subclass-built HttpTask whose
 * DownloadCallback decodes the file after download. Results reach displayBitmap through
 * displayResult, which caches the bitmap, shows it only while the view is still bound to this
 * task, and informs the listener. Subclasses supply createRequest and may override getOptions and
 * transformBitmap.
 */
package cn.talnerex.fengwo.service.image_loader;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

import cn.talnerex.fengwo.custom_view.AsyncImageTask;
import cn.talnerex.fengwo.custom_view.SimpleAsyncImageView;
import cn.talnerex.fengwo.service.SdCardManager;
import cn.talnerex.fengwo.service.cache.CacheManager;
import cn.talnerex.fengwo.service.http.HttpNetCenter;
import cn.talnerex.fengwo.service.http.HttpStatusListener;
import cn.talnerex.fengwo.service.http.HttpTask;
import cn.talnerex.fengwo.utils.BitmapUtils;

import com.tinkling.support.graphics.RoundedDrawable;

import java.io.File;
import java.lang.reflect.Method;

public abstract class ImageLoadTask extends AsyncImageTask {
	
	/**
	 * Shared by every task and by DownloadCallback; progress, error and cache-hit callbacks are
	 * routed through it rather than called directly.
	 */
	static final ResultHandler resultHandler = new ResultHandler();
	
	private ImageLoadCallback<?> loadListener;
	/**
	 * Package-private so ImageDeliveryTask can read it when it runs; when null, no placeholder,
	 * displayer, rounding or animation applies.
	 */
	ImageLoadOptions displayConfig;
	/**
	 * Defaults to true; when false, the bitmap cache is neither read in loadFromCache nor written
	 * in displayBitmap.
	 */
	private boolean cacheEnabled=true;
	
	private final String imagePath;
	
	/**
	 * Handle of the running download, kept so cancelLoad can cancel it; stays null when the image
	 * was already on disk.
	 */
	private HttpTask request;
	
	protected ImageLoadTask(String imagePath){
		// An empty path is accepted here, but run returns without loading it.
		if(imagePath==null)
			throw new IllegalArgumentException("Image path can't be null.");
		this.imagePath = imagePath;
	}
	
	public void setLoadListener(ImageLoadCallback<?> listener) {
		this.loadListener = listener;
	}
	
	final ImageLoadCallback<?> getLoadListener(){
		return this.loadListener;
	}
	
	/**
	 * Fills the given size with the current width and height of the attached view, if any.
	 */
	public void applyViewSize(ImageSize2 size){
		View v = getView();
		if(v!=null){
			size.setWidth(v.getWidth());
			size.setHeight(v.getHeight());
		}
	}
	
	public final String getImagePath() {
		return imagePath;
	}

	@Override
	public synchronized void cancelLoad() {
		// Cancels the download before the base cancellation; clearing the field means a second
		// call does not cancel the request again.
		if(request!=null){
			HttpNetCenter.getInstance().cancelTask(request);
			request = null;
		}
		super.cancelLoad();
	}

	@Override
	protected boolean loadFromCache(SimpleAsyncImageView view) {
		if(cacheEnabled){
			String path = this.imagePath;
			ImageLoadConfig config = this.getOptions();
			// Looked up by path plus the getOptions() result, which is null unless a subclass
			// overrides it.
			Bitmap cacheBitmap = CacheManager.getInstance().getBitmapCache().getBitmap(path, config);
			if(cacheBitmap!=null){
				Resources resource = view.getResources();
				view.setImageDrawable(createDisplayDrawable(resource, cacheBitmap, displayConfig));
				ImageLoadCallback<?> listener = this.getLoadListener();
				if(listener!=null){
					// The listener is not called inline; posting an ImageDeliveryTask defers
					// onComplete until after this method has returned true.
					resultHandler.post(new ImageDeliveryTask(this, listener, cacheBitmap));
				}
				return true;
			}
		}
		// On a cache miss or with caching disabled, a placeholder is chosen in this order: the
		// default drawable, then a default resource id above zero. Otherwise the view is cleared
		// so no earlier image stays visible.
		ImageLoadOptions option = this.getDisplayConfig();
		final boolean useDisplayConfig = option!=null;
		Drawable d = useDisplayConfig ? option.getDefaultDrawable() : null;
		if(d!=null){
			view.setImageDrawable(d);
		}else if(useDisplayConfig && option.getDefaultImageResId()>0){
			view.setImageResource(option.getDefaultImageResId());
		}else
			view.setImageDrawable(null);
		return false;
	}

	private static Drawable createDisplayDrawable(Resources resources, Bitmap bitmap, ImageLoadOptions option) {
		Drawable drawable;
		boolean needCrop=false;
		// A corner radius above zero gives a RoundedDrawable scaled with CENTER_CROP; a null
		// option, or a radius of zero or below, gives a plain BitmapDrawable.
		if (option!=null && option.getCornerRadius()>0) {
			RoundedDrawable dd = new RoundedDrawable(bitmap);
			drawable = dd;
			dd.setCornerRadius(option.getCornerRadius());
			needCrop=true;
		} else {
			drawable = new BitmapDrawable(resources, bitmap);
		}
		if(needCrop){
			((RoundedDrawable)drawable).setScaleType(ImageView.ScaleType.CENTER_CROP);
		}
		return drawable;
	}
	
	@Override
	protected void displayResult(SimpleAsyncImageView view, Object result) {
		// The cast relies on loadResult returning loadBitmap().
		Bitmap bitmap = (Bitmap)result;
		displayBitmap(view, bitmap);
	}
	
	protected void displayBitmap(SimpleAsyncImageView view, Bitmap bitmap){
		if(bitmap!=null){
			
			// The bitmap is cached even when the view has moved to another task, so later loads of
			// the same path can reuse it.
			if(cacheEnabled){
				String path = this.imagePath;
				ImageLoadConfig config = this.getOptions();
				CacheManager.getInstance().getBitmapCache().putBitmap(path, config, bitmap);
			}
			// Guards against a stale result: if the view was rebound to another task meanwhile,
			// nothing is drawn.
			if(view.getImageLoadTask()==this){
				ImageLoadOptions option = displayConfig;
				final boolean useDisplayConfig = ((option!=null));
				
				// A configured displayer, such as the CrossFadeImageDisplayer used by
				// ShakeImageLoadTask, decides how the drawable appears; otherwise the drawable is
				// set directly.
				ImageDisplayer displayer = (useDisplayConfig&&option!=null) ? option.getDisplayer() : null;
				if(displayer!=null)
					displayer.display(view, createDisplayDrawable(view.getResources(), bitmap, option));
				else
					view.setImageDrawable(createDisplayDrawable(view.getResources(), bitmap, option));
				
				if(useDisplayConfig){
					Animation animation = option.getAnimation();
					startAnimationSafely(view, animation);
				}
			}
		}
		ImageLoadCallback<?> listener = this.getLoadListener();
		// The listener is also told about a null bitmap, but only while the view is still bound to
		// this task.
		if(listener!=null && view.getImageLoadTask()==this)
			listener.onComplete(displayConfig, bitmap);
	}

	private void startAnimationSafely(View view, Animation animation) {
		if (animation!=null) {
			try {
				//The animation will share a state to display,
				//here require a new instance.
				final Class<Animation> type = Animation.class;
				// Animation.clone is protected, so it is reached by reflection; any failure falls
				// back to starting the shared instance itself.
				Method method = type.getDeclaredMethod("clone");
				method.setAccessible(true);
				view.startAnimation((Animation) method.invoke(animation));
			} catch (Throwable e) {
				view.startAnimation(animation);
			}
		}
	}
	
	@Override
	protected Object loadResult() {
		return loadBitmap();
	}

	@Override
	public void run() {
		String imagePath = this.imagePath;
		// Does nothing unless the state equals 1, the task is not cancelled and the path is
		// non-empty.
		if(getState()!=1 || isCancelled() || TextUtils.isEmpty(imagePath))
			return;
		
		// With no mounted SD card, null is delivered at once without touching the file or the
		// network.
		if(!SdCardManager.isSdCardMounted()){
			deliverResult((Bitmap) null);
			return;
		}
		
		File image = new File(this.imagePath);
		// A file already on disk is decoded directly; transformBitmap runs only on a non-null
		// bitmap.
		if(image.exists() && image.isFile()){
			Bitmap bitmap = loadBitmap();
			deliverResult(bitmap!=null ? transformBitmap(bitmap) : null);
			return;
		}

		// Otherwise the subclass starts a download into this file; the DownloadCallback later
		// decodes it and delivers the result.
		request = createRequest(new DownloadCallback(this, image));
	}
	
	protected abstract HttpTask createRequest(HttpStatusListener listener);
	
	protected Bitmap loadBitmap(){
		// getOptions() is null by default, so decoding uses RGB_565 and the bounds chosen by
		// resolveSize.
		return decodeBitmap(getOptions());
	}
	
	protected Bitmap decodeBitmap(ImageLoadConfig option){
		ImageSize2 options = resolveSize(option);
		Bitmap.Config config = option!=null ? option.getBitmapConfig() : Bitmap.Config.RGB_565;
		return BitmapUtils.decodeFileLimited(imagePath, options.getWidth(), options.getHeight(), config);
	}
	
	/**
	 * With a null option, the size starts at (-1, -1) without asking the view. A non-null option
	 * that has no size of its own takes the view's current width and height. Any size that reports
	 * empty or invalid becomes 720 by 1280.
	 */
	private final ImageSize2 resolveSize(ImageLoadConfig option) {
		ImageSize2 options = option==null ? new ImageSize2(-1, -1) : option.getSize();
		if(options==null){
			options = new ImageSize2(-1, -1);
			applyViewSize(options);
		}
		if(options.isEmpty() || options.isInvalid()){
			options.setWidth(720);
			options.setHeight(1280);
		}
		return options;
	}
	
	/**
	 * Identity hook; subclasses may replace the decoded bitmap before it is delivered.
	 */
	protected Bitmap transformBitmap(Bitmap bitmap) {
		return bitmap;
	}
	
	/**
	 * Returns null, so by default the cache lookup uses no config and decoding falls back to
	 * RGB_565.
	 */
	protected ImageLoadConfig getOptions(){
		return null;
	}
	
	public ImageLoadOptions getDisplayConfig() {
		return displayConfig;
	}

	public void setDisplayConfig(ImageLoadOptions option) {
		this.displayConfig = option;
	}

	public boolean isCacheEnabled() {
		return cacheEnabled;
	}
	
	public void setCacheEnabled(boolean cacheEnabled) {
		this.cacheEnabled = cacheEnabled;
	}
}
