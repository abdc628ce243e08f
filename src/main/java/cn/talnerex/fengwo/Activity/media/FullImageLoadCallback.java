/*
 * Ends a page's loading state once its full-size image load stops, whether it failed or completed.
 * Both outcomes run the same reset on the holder the adapter bound, so the spinner stops and the
 * zoom attacher re-reads the image.
 */
package cn.talnerex.fengwo.Activity.media;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;

import cn.talnerex.fengwo.service.http.HttpUtils$HttpErrorType;
import cn.talnerex.fengwo.service.image_loader.ImageLoadCallback;
import cn.talnerex.fengwo.service.image_loader.ImageLoadOptions;
import cn.talnerex.fengwo.utils.ViewUtils;

class FullImageLoadCallback extends ImageLoadCallback<PictureItemHolder> {

    final PicturePagerAdapter adapter;

    FullImageLoadCallback (PicturePagerAdapter adapter, PictureItemHolder holder){
        super(holder);
        this.adapter = adapter;
    }

    @Override
    public void onProgress(int cur, int total, int progress) {
    }

    @Override
    public void onError(HttpUtils$HttpErrorType errorType) {
        resetHolder(get());
    }

    @Override
    public void onComplete(ImageLoadOptions options, Bitmap image) {
        resetHolder(get());
    }

    /**
     * Does nothing when get() yields null. The black background is set only if a drawable is in
     * the view, so a failed load leaves it transparent; update() makes the attacher measure the
     * new drawable.
     */
    private final void resetHolder (PictureItemHolder holder) {
        if (holder != null) {
            holder.imageView.setBackgroundColor(holder.imageView.getDrawable() == null ? Color.TRANSPARENT : Color.BLACK);
            holder.attacher.update();
            holder.progressWheel.stopSpinning();
            ViewUtils.setVisibilityIfChanged (holder.progressWheel, View.GONE);
        }
    }
}
