/*
 * Starts a voice call of type 2 with the chat user, accepting at most one tap per second.
 */
package cn.talnerex.fengwo.Activity.message;

import android.view.View;

import cn.talnerex.fengwo.listeners.ExtendOnClickListener;

class VoiceCallClickListener extends ExtendOnClickListener {
    final SingleMessageDetailAct activity;

    VoiceCallClickListener(SingleMessageDetailAct a) {
        activity = a;
    }

    @Override
    public void onClick(boolean networkAvailable, boolean serviceReady, boolean repeated, View v) {
        // The clock is reset on every accepted tap, even when no call starts; taps at 0 ms and 600
        // ms give one attempt, and a tap at 1000 ms passes.
        if (System.currentTimeMillis() - activity.lastClickTime >= 1000L) {
            activity.lastClickTime = System.currentTimeMillis();
            // No call starts while the session is in state 4 or when the click repeats.
            if ((activity.currentCall == null || activity.currentCall.getState() != 4) && !repeated) {
                VoiceChatAct.startCall(activity.getContext(), 2, activity.userId);
            }
        }
    }
}
