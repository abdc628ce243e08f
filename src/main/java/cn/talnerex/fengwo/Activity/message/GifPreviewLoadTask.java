/*
 * Loads a still preview for the GIF screen. An existing regular file at filePath is decoded at
 * once. Otherwise, whatever is at that path is deleted and the file is downloaded from url, and
 * GifPreviewDownloadCallback calls showBitmap afterwards. showBitmap decodes on the calling thread
 * and hands the bitmap to the UI thread through GifPreviewBitmapRunnable.
 */
package cn.talnerex.fengwo.Activity.message;

import android.content.res.Resources;
import android.graphics.Bitmap;

import java.io.File;

import cn.talnerex.fengwo.callback.WeakActivityTask;
import cn.talnerex.fengwo.service.RemoteApi;
import cn.talnerex.fengwo.utils.BitmapUtils;

//gif预览任务节点
 class GifPreviewLoadTask extends WeakActivityTask<GifPreviewAct> {
    final GifPreviewAct activity;
    final String filePath;
    final String url;
    GifPreviewLoadTask(GifPreviewAct activity, GifPreviewAct weak,
                       String filePath, String url) {
        super(weak);
        this.activity = activity;
        this.filePath = filePath;
        this.url = url;
    }

    @Override
    public void run() {
        File file = new File(filePath);
        boolean exists = file.exists() && !file.isDirectory();
        if (exists) {
            showBitmap(filePath);
        } else {
            // If the path is a directory, this tries to remove it before downloading; for a
            // missing file the call does nothing.
            file.delete();
            RemoteApi.newFileDownloadRequest("", url, filePath, new GifPreviewDownloadCallback(this));
        }
    }

    /**
     * Decodes a sampled RGB_565 bitmap bounded by the display size. A null bitmap shows nothing, and a finishing activity gets nothing.
     */
    final void showBitmap(String path) {
        Resources res = activity.getResources();
        // The screen size in pixels bounds the decode, for example 1080 by 1920 on such a display.
        int reqw = res.getDisplayMetrics().widthPixels;
        int reqh = res.getDisplayMetrics().heightPixels;
        Bitmap bitmap = BitmapUtils.decodeFileLimited(path,
                reqw, reqh, Bitmap.Config.RGB_565);
        if (bitmap != null) {
            final GifPreviewAct activity = get();
            if (activity != null && !activity.isFinishing()) {
                activity.runOnUiThread(new GifPreviewBitmapRunnable(this, activity, bitmap));
            }
        }

    }

}
