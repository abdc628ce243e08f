/*
 * Keeps the duration label current during voice playback. Progress shows whole elapsed seconds
 * followed by a double quote, so 2500 ms shows 2". Completion restores the activity's time value.
 * Pause, stop and start do nothing.
 */
package cn.talnerex.fengwo.Activity.message;

import cn.talnerex.fengwo.service.PlaybackListener;

//语音播放器监听器
 class ImageVoicePlayerListener implements PlaybackListener {

    final ImageVoiceDetailAct activity;
    ImageVoicePlayerListener(ImageVoiceDetailAct activity) {
        this.activity = activity;
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {

    }

    @Override
    public void onStart() {
    }

    @Override
    public void onProgress(int progressMilli) {
        activity.timeLengthView.setText(String.valueOf(progressMilli/1000) + "\"");
    }

    @Override
    public void onComplete() {
        activity.timeLengthView.setText(String.valueOf(activity.time) + "\"");
    }

}
