package cn.talnerex.fengwo.Activity.message;

import android.view.View;

import cn.talnerex.fengwo.listeners.ExtendOnClickListener;
import cn.talnerex.fengwo.service.SessionCleaner;

 class ImageVoiceSendClick extends ExtendOnClickListener {
    final ImageVoiceDetailAct activity;
    ImageVoiceSendClick(ImageVoiceDetailAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(boolean excedStateTM, boolean excedStateCM, boolean enabled, View v) {
        if (!enabled) {
            SessionCleaner.getInstance().play(activity.voiceFilePath, activity.player);
        }
    }
}
