/*
 * Applies a video download result on the UI thread. Status 0 points the video view at the task's
 * downloaded file. Any other code shows a failed tip with the load-failed string immediately, then
 * calls postDefaultDelayed.
 */
package cn.talnerex.fengwo.Activity.message;

import cn.talnerex.fengwo.Activity.StringResourceIds;
import cn.talnerex.fengwo.custom_view.TipDialog;

//视频播放下载回调
 class VideoDownloadResultRunnable implements Runnable {
    final VideoDownloadCallback callback;
    final int errorCode;
    final VideoPreviewAct activity;

    VideoDownloadResultRunnable(VideoDownloadCallback callback,
                                int errorCode, VideoPreviewAct activity) {
        this.callback = callback;
        this.errorCode = errorCode;
        this.activity = activity;
    }

    @Override
    public void run() {
        if (errorCode == 0) {
            activity.videoView.setVideoPath(callback.task.filePath);
        } else {
            activity.showLoadingDialogNow(TipDialog.PROMPT_ICON_FAILED, StringResourceIds.jia_zai_shi_bai);
            activity.postDefaultDelayed();
        }
    }
}
