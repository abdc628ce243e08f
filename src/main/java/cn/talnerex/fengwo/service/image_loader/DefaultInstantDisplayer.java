/*
 * Shows a loaded drawable by handing the view and drawable to ViewUtils.crossFadeImage with a 200
 * ms duration; PostImageLoadTask uses it as its shared displayer.
 */
package cn.talnerex.fengwo.service.image_loader;

import android.graphics.drawable.Drawable;

import cn.talnerex.fengwo.custom_view.SimpleAsyncImageView;
import cn.talnerex.fengwo.utils.ViewUtils;

class DefaultInstantDisplayer implements ImageDisplayer {

    @Override
    public void display(SimpleAsyncImageView imageView, Drawable drawable) {
        ViewUtils.crossFadeImage(imageView, drawable, 200);
    }

}
