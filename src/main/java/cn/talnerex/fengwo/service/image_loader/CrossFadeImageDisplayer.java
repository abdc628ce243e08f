/*
 * Cross-fades an image view over 500 ms from its current picture to the new drawable by setting
 * both in a TransitionDrawable on the view.
 */
package cn.talnerex.fengwo.service.image_loader;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.TransitionDrawable;

import cn.talnerex.fengwo.custom_view.SimpleAsyncImageView;

class CrossFadeImageDisplayer implements ImageDisplayer {

    @Override
    public void display(SimpleAsyncImageView imageView, Drawable drawable) {
        Drawable old = imageView.getDrawable();
        if (old == null) {
            // Created once and stored in the static ShakeImageLoadTask.placeholder, so every view
            // with no drawable fades from the same empty BitmapDrawable.
            if (ShakeImageLoadTask.placeholder == null) {
                ShakeImageLoadTask.placeholder = new BitmapDrawable(imageView.getResources(), (Bitmap) null);
            }
            old = ShakeImageLoadTask.placeholder;
        } else if (old instanceof LayerDrawable) {
            old = ((LayerDrawable) old).getDrawable(1);
        }
        final TransitionDrawable transitionDrawable = new TransitionDrawable(
                new Drawable[]{
                        old,
                        drawable
                });
        transitionDrawable.setCrossFadeEnabled(true);
        imageView.setImageDrawable(transitionDrawable);
        transitionDrawable.startTransition(500);
    }

}
