/*
 * Receives a UserConfig result and hands it to IntimacyUpdateTask on the UI thread of the activity
 * passed as the third argument.
 */
package cn.talnerex.fengwo.Activity.other;

import cn.talnerex.fengwo.model.UserConfig;
import cn.talnerex.fengwo.service.UserConfigCallback;

class IntimacyCallback implements UserConfigCallback {
    final VoiceCallDetailAct owner;

    IntimacyCallback(VoiceCallDetailAct act) {
        this.owner = act;
    }

    public void onResult(int userId, UserConfig config, Object act) {
        final VoiceCallDetailAct activity = (VoiceCallDetailAct) act;
        if (activity != null) {
            // A null activity drops the result.
            activity.runOnUiThread(new IntimacyUpdateTask(this, activity, config));
        }
    }
}
