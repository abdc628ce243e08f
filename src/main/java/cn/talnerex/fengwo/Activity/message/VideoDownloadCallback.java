/*
 * Download callback for VideoDownloadTask. It hands the status code to VideoDownloadResultRunnable
 * on the UI thread, but only while the weakly held activity is alive and not finishing.
 */
package cn.talnerex.fengwo.Activity.message;

import cn.talnerex.fengwo.service.http.HttpStatusListener;

//视频播放下载回调
 class VideoDownloadCallback implements HttpStatusListener {
    final VideoDownloadTask task;

    VideoDownloadCallback(VideoDownloadTask task) {
        this.task = task;
    }

    @Override
    public void onStatus(String key, int status, String resultObj) {
        final VideoPreviewAct activity = task.get();
        if (activity != null && !activity.isFinishing()) {
            activity.runOnUiThread(new VideoDownloadResultRunnable(this,
                    status, activity));
        }
    }
}
