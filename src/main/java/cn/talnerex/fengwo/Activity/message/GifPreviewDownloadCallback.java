/*
 * Download callback for GifPreviewLoadTask. Whatever the error code, it passes the task's own
 * filePath to showBitmap, which shows nothing if decoding yields null.
 */
package cn.talnerex.fengwo.Activity.message;

import cn.talnerex.fengwo.service.http.HttpStatusListener;

/**
 * GIF预览图片请求回调
 */
 class GifPreviewDownloadCallback implements
        HttpStatusListener {

    final GifPreviewLoadTask task;

    GifPreviewDownloadCallback(GifPreviewLoadTask task) {
        this.task = task;
    }

    @Override
    public void onStatus(String tag, int errorCode, String filePath) {
        task.showBitmap(task.filePath);
    }
}
