/*
 * Runs after the download for GifPreviewDecodeTask and decodes the given file as a GIF, regardless
 * of errorCode. If the activity is still alive, it passes the drawable, possibly null, to
 * GifPreviewResultRunnable on the UI thread, which shows either the animation or a failure tip.
 */
package cn.talnerex.fengwo.Activity.message;

import pl.droidsonroids.gif.GifDrawable;

import cn.talnerex.fengwo.service.http.HttpStatusListener;

/**
 * GIF预览图片请求回调
 */
 class GifPreviewDownloadDecodeCallback implements
        HttpStatusListener {

    final GifPreviewDecodeTask task;

    GifPreviewDownloadDecodeCallback(GifPreviewDecodeTask task) {
        this.task = task;
    }

    @Override
    public void onStatus(String tag, int errorCode, String filePath) {
        GifDrawable drawable = null;
        try {
            drawable = new GifDrawable(filePath);
        } catch (Throwable e){}

        final GifPreviewAct activity = task.get();
        if (activity != null && !activity.isFinishing()) {
            activity.runOnUiThread(new GifPreviewResultRunnable(this, drawable, activity));
        }
    }
}
