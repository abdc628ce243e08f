/*
 * Close button for the image-voice detail screen; it finishes the activity on every click,
 * ignoring the network, service and repeat flags.
 */
package cn.talnerex.fengwo.Activity.message;

import android.view.View;

import cn.talnerex.fengwo.listeners.ExtendOnClickListener;

/**关闭
 */
 class ImageVoiceCloseClick extends ExtendOnClickListener {
    final ImageVoiceDetailAct activity;
    ImageVoiceCloseClick(ImageVoiceDetailAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(boolean networkAvailable, boolean serviceReady, boolean repeated, View v) {
        activity.finish();
    }
}
