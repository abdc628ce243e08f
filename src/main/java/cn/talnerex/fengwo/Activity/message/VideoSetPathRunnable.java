/*
 * UI-thread step for a video already on disk: points the activity's video view at the task's file
 * path.
 */
package cn.talnerex.fengwo.Activity.message;

//视频播放下载回调
 class VideoSetPathRunnable implements Runnable {
    final VideoDownloadTask task;
    final VideoPreviewAct activity;
    VideoSetPathRunnable(VideoDownloadTask task,final VideoPreviewAct activity) {
        this.task = task;
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.videoView.setVideoPath(task.filePath);
    }
}
