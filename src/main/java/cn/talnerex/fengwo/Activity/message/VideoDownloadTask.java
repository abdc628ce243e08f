/*
 * Makes sure the video is on disk before playback. If a regular file exists and the activity is
 * still alive, VideoSetPathRunnable sets it on the video view on the UI thread. Otherwise the path
 * is cleared and the file is downloaded from url, with VideoDownloadCallback reporting the result.
 */
package cn.talnerex.fengwo.Activity.message;

import java.io.File;

import cn.talnerex.fengwo.callback.WeakActivityTask;
import cn.talnerex.fengwo.service.RemoteApi;

class VideoDownloadTask extends WeakActivityTask<VideoPreviewAct> {
    final VideoPreviewAct activity;
    final String filePath;
    final String url;
    VideoDownloadTask(VideoPreviewAct activity, VideoPreviewAct weak,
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
            final VideoPreviewAct activity = get();
            if (activity != null && !activity.isFinishing()) {
                activity.runOnUiThread(new VideoSetPathRunnable(this, activity));
            }
        } else {
            file.delete();
            RemoteApi.newFileDownloadRequest("", url, filePath, new VideoDownloadCallback(this));
        }
    }

}
