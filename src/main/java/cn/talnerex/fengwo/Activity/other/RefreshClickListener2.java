/*
 * On click only asks VoiceCallDetailAct to show its exit confirmation; it does not finish the
 * activity itself.
 */
package cn.talnerex.fengwo.Activity.other;

import android.view.View;

class RefreshClickListener2 implements View.OnClickListener {
    final VoiceCallDetailAct owner;

    RefreshClickListener2(VoiceCallDetailAct act) {
        this.owner = act;
    }

    public void onClick(View view) {
        owner.showExitConfirm();
    }
}
