/*
 * Holds per-task display settings that load tasks pass to setDisplayConfig: a default image given
 * as a resource id or a drawable, a displayer, an animation and a corner radius. The constructor
 * zeroes the resource id and radius, while the drawable, displayer and animation start null.
 */
package cn.talnerex.fengwo.service.image_loader;

import android.graphics.drawable.Drawable;
import android.view.animation.Animation;

public final class ImageLoadOptions {
    private int defaultImageResId;
    private Drawable defaultDrawable;
    private ImageDisplayer displayer;
    private Animation animation;
    /**
     * AvatarLoadTask may set this to Integer.MAX_VALUE; MessageImageLoadTask sets it from the
     * corners_radius dimension.
     */
    private float cornerRadius;

    public ImageLoadOptions() {
        this.defaultImageResId = 0;
        this.cornerRadius = 0.0F;
    }

    public Drawable getDefaultDrawable() {
        return this.defaultDrawable;
    }

    public void setDefaultDrawable(Drawable defaultDrawable) {
        this.defaultDrawable = defaultDrawable;
    }

    public int getDefaultImageResId() {
        return this.defaultImageResId;
    }

    public void setDefaultImageResId(int defaultImageResId) {
        this.defaultImageResId = defaultImageResId;
    }

    public float getCornerRadius() {
        return this.cornerRadius;
    }

    public void setCornerRadius(float cornerRadius) {
        this.cornerRadius = cornerRadius;
    }

    public Animation getAnimation() {
        return this.animation;
    }

    public ImageDisplayer getDisplayer() {
        return this.displayer;
    }

    public void setDisplayer(ImageDisplayer displayer) {
        this.displayer = displayer;
    }
}
