/*
 * Displays bitmaps for Universal Image Loader: images from the memory cache are set at once, and
 * any other source fades in over durationMillis from whatever the wrapped ImageView showed, or
 * from a TransparentDrawable. setBitmapWithFade delegates a fade of a bitmap on a plain ImageView
 * to ViewUtils.
 */
package cn.talnerex.fengwo.service.image_loader;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

import cn.talnerex.fengwo.utils.ViewUtils;

/**
 * 渐变显示Bitmap
 *
 */
public class FadeBitmapDisplayer implements BitmapDisplayer {
    /**
     * Fade length in milliseconds, 200 unless setDurationMillis changes it; only loads from
     * outside the memory cache use it.
     */
    private int durationMillis = 200;

    public void setDurationMillis(int durationMillis) {
        this.durationMillis = durationMillis;
    }

    @Override
    public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
        // Memory cache hits skip the transition and are set directly.
        if (loadedFrom != LoadedFrom.MEMORY_CACHE) {
            Drawable old = null;
            final Resources resources = imageAware.getWrappedView().getResources();
            try {
                ImageView iv = (ImageView)imageAware.getWrappedView();
                old = iv.getDrawable();
            } catch (ClassCastException e) {
                e.printStackTrace();
            }
            if (old == null) {
                old = new TransparentDrawable();
            } else if (old instanceof TransitionDrawable) {
                // Only a view caught mid-fade is unwrapped: its layer 1, the image it was fading
                // to, becomes the new starting image.
                old = ((LayerDrawable) old).getDrawable(1);
            }
            final TransitionDrawable transitionDrawable = new TransitionDrawable(
                    new Drawable[]{
                            old,
                            new BitmapDrawable(resources, bitmap)
                    });
            transitionDrawable.setCrossFadeEnabled(true);
            imageAware.setImageDrawable(transitionDrawable);
            transitionDrawable.startTransition(durationMillis);
        } else {
            imageAware.setImageBitmap(bitmap);
        }
    }

    public static void setBitmapWithFade(ImageView iv, Bitmap bitmap, int durationMillis) {
        ViewUtils.crossFadeBitmap(iv, bitmap, durationMillis);
    }
}
