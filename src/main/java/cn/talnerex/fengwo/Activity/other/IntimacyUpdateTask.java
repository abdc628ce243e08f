/*
 * Runs on the UI thread and writes the config's intimacy into the activity's text view.
 */
package cn.talnerex.fengwo.Activity.other;

import cn.talnerex.fengwo.model.UserConfig;

class IntimacyUpdateTask implements Runnable {
    final IntimacyCallback outer;
    final VoiceCallDetailAct activity;
    final UserConfig config;

    IntimacyUpdateTask(IntimacyCallback callback, VoiceCallDetailAct act, UserConfig config) {
        this.outer = callback;
        this.activity = act;
        this.config = config;
    }

    public void run() {
        int intimacy = 0;
        // Values of zero or below show as 0: -3 shows "0", 12 shows "12".
        if (config.getIntimacy() > 0) {
            intimacy = config.getIntimacy();
        }
        activity.intimacyText.setText(String.valueOf(intimacy));
    }
}
