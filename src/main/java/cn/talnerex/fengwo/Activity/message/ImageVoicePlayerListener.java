package cn.talnerex.fengwo.Activity.message;

import cn.talnerex.fengwo.service.VoicePlayerCallback;

//语音播放器监听器
 class ImageVoicePlayerListener implements VoicePlayerCallback {

    final ImageVoiceDetailAct activity;
    ImageVoicePlayerListener(ImageVoiceDetailAct activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorEvent() {
    }

    @Override
    public void onStopEvent() {

    }

    @Override
    public void onPrepareEvent() {
    }

    @Override
    public void showProgress(int progressMilli) {
        activity.timeLengthView.setText(String.valueOf(progressMilli/1000) + "\"");
    }

    @Override
    public void showTotalDuration() {
        activity.timeLengthView.setText(String.valueOf(activity.time) + "\"");
    }

}
