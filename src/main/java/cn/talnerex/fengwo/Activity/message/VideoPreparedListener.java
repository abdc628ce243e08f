/*
 * Once the video is prepared, dismisses dialogs, passes the duration in milliseconds to
 * onPlayProgress, starts playback and passes whole seconds to onCountdownTick. For a positive
 * duration it also shows the seconds, with 12500 ms shown as 12", and sends message 1 to the
 * activity's handler.
 */
package cn.talnerex.fengwo.Activity.message;

import android.media.MediaPlayer;

class VideoPreparedListener implements MediaPlayer.OnPreparedListener {

    final VideoPreviewAct activity;

    VideoPreparedListener(VideoPreviewAct activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        activity.dismissAllDialogs();
        activity.onPlayProgress(activity.videoView, mp.getDuration());
        activity.videoView.start();
        activity.onCountdownTick(mp.getDuration() / 1000);
        if (mp.getDuration() > 0){
            activity.durationText.setText(mp.getDuration() / 1000 + "\"");
            activity.getHandler().sendEmptyMessage(1);
        }
    }
}
