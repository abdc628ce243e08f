/*
 * Plays the activity's voice file with the activity's player through the SessionCleaner singleton.
 * Clicks that the base listener flags as repeated are skipped.
 */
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
    public void onClick(boolean networkAvailable, boolean serviceReady, boolean repeated, View v) {
        if (!repeated) {
            SessionCleaner.getInstance().play(activity.voiceFilePath, activity.player);
        }
    }
}
