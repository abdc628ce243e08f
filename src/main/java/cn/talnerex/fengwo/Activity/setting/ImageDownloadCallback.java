/*
 * Bridges an HTTP avatar download to a handler held by AvatarDownloadRunnable. It posts message 3
 * with the decoded bitmap on success, message 1 with a scaled speed on progress and message 2 on
 * error.
 */
package cn.talnerex.fengwo.Activity.setting;

import android.graphics.Bitmap;

import cn.talnerex.fengwo.service.http.HttpDownloadListener;
import cn.talnerex.fengwo.service.http.HttpUtils$HttpErrorType;
import cn.talnerex.fengwo.utils.BitmapUtils;

/**
 * HTTP download listener for avatar image
 */
class ImageDownloadCallback implements HttpDownloadListener {

    private final AvatarDownloadRunnable runnable;

    ImageDownloadCallback(AvatarDownloadRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onStatus(String url, int status, String filePath) {
        // Only status 0 is handled; any other status posts nothing.
        if (status == 0) {
            Bitmap aBitmap = BitmapUtils.decodeFileRgb565(filePath);
            runnable.handler.obtainMessage(3, aBitmap).sendToTarget();
        }
    }

    @Override
    public void onDownloadProgress(String url, int totalSize, int currentSize, int speed) {
        // Speed is multiplied by 3.6 and truncated into arg1, e.g. 10 becomes 36; arg2 is always
        // 0.
        runnable.handler.obtainMessage(1, (int) (3.6f * speed), 0).sendToTarget();
    }

    @Override
    public void onDownloadError(String url, HttpUtils$HttpErrorType error) {
        runnable.handler.sendEmptyMessage(2);
    }
}
