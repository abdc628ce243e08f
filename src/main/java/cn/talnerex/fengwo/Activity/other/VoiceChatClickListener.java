/*
 * On click starts a VoiceChatAct call to the viewed user with 1 as the second argument, then
 * finishes this detail activity.
 */
package cn.talnerex.fengwo.Activity.other;

import android.view.View;

import cn.talnerex.fengwo.Activity.message.VoiceChatAct;

class VoiceChatClickListener implements View.OnClickListener {
    final VoiceCallDetailAct owner;

    VoiceChatClickListener(VoiceCallDetailAct act) {
        this.owner = act;
    }

    public void onClick(View view) {
        VoiceChatAct.startCall(owner, 1, owner.userId);
        owner.finish();
    }
}
