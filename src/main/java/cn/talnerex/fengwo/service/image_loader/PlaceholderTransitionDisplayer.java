/*
 * Cross-fades a SimpleAsyncImageView from its current drawable to the new one over 200 ms by
 * setting a TransitionDrawable on it.
 */
package cn.talnerex.fengwo.service.image_loader;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.TransitionDrawable;

import cn.talnerex.fengwo.custom_view.SimpleAsyncImageView;

public class PlaceholderTransitionDisplayer implements ImageDisplayer {
    /**
     * Fixed at 200 ms; nothing in this class changes it.
     */
    private int durationMillis = 200;

    @Override
    public void display(SimpleAsyncImageView imageView, Drawable drawable) {
        Drawable old = imageView.getDrawable();
        if (old == null) {
            // A fresh TransparentDrawable per call, unlike CrossFadeImageDisplayer's shared
            // placeholder.
            old = new TransparentDrawable();
        } else if (old instanceof LayerDrawable) {
            // Any layered drawable, including one mid-fade, yields its layer at index 1 as the
            // starting image.
            old = ((LayerDrawable) old).getDrawable(1);
        }
        final TransitionDrawable transitionDrawable = new TransitionDrawable(
                new Drawable[]{
                        old,
                        drawable
                });
        transitionDrawable.setCrossFadeEnabled(true);
        imageView.setImageDrawable(transitionDrawable);
        transitionDrawable.startTransition(durationMillis);
    }

}
