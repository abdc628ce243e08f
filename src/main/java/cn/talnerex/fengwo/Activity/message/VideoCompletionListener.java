/*
 * When playback completes, a looping activity restarts the video, re-initialises the base layout
 * and resets progress to 0. A non-looping activity initialises its root layers instead.
 */
package cn.talnerex.fengwo.Activity.message;

import android.media.MediaPlayer;

class VideoCompletionListener implements MediaPlayer.OnCompletionListener {

    final VideoPreviewAct activity;

    VideoCompletionListener(VideoPreviewAct activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (activity.loop){
            activity.videoView.start();
            activity.initBaseLayout();
            activity.progressBar.setProgress(0);
        }else {
            activity.initRootLayers();
        }
    }
}
