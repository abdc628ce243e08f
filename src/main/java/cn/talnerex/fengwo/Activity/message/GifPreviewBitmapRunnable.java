/*
 * Runs on the UI thread and shows a decoded still bitmap in the activity's GIF view. It does so
 * only when that view exists and has no drawable yet, so it never overwrites a drawable already
 * shown.
 */
package cn.talnerex.fengwo.Activity.message;

import android.graphics.Bitmap;

import com.tinkling.support.widget.GifImageView;

class GifPreviewBitmapRunnable implements Runnable {
    final GifPreviewLoadTask task;
    final GifPreviewAct activity;
    final Bitmap bitmap;

    GifPreviewBitmapRunnable(GifPreviewLoadTask task, GifPreviewAct activity, Bitmap bitmap) {
        this.task = task;
        this.activity = activity;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        GifImageView imageView = activity.gifView;
        if (imageView != null && imageView.getDrawable() == null) {
            imageView.setImageBitmap(bitmap);
        }
    }
}
