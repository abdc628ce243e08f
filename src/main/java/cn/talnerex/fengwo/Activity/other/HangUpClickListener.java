/*
 * On click sends request 2000011 through ServiceClient and only then finishes the call detail
 * activity.
 */
package cn.talnerex.fengwo.Activity.other;

import android.view.View;

import cn.talnerex.fengwo.service.ServiceClient;

class HangUpClickListener implements View.OnClickListener {
    final VoiceCallDetailAct owner;

    HangUpClickListener(VoiceCallDetailAct act) {
        this.owner = act;
    }

    public void onClick(View view) {
        ServiceClient.getInstance().sendRequest2000011();
        owner.finish();
    }
}
