/*
 * Shows a drawable through ViewUtils.crossFadeImage with a 200 ms duration; AvatarLoadTask keeps
 * one shared instance as its default displayer.
 */
package cn.talnerex.fengwo.service.image_loader;

import android.graphics.drawable.Drawable;

import cn.talnerex.fengwo.custom_view.SimpleAsyncImageView;
import cn.talnerex.fengwo.utils.ViewUtils;

final class InstantDisplayer implements ImageDisplayer {

    @Override
    public void display(SimpleAsyncImageView imageView, Drawable drawable) {
        ViewUtils.crossFadeImage(imageView, drawable, 200);
    }

}
