/*
 * Hang-up click: it first sends request 2000011 through the ServiceClient singleton, then ends the
 * call locally with finishCall(false).
 */
package cn.talnerex.fengwo.Activity.message;

import android.view.View;

import cn.talnerex.fengwo.service.ServiceClient;

//语音通话 点击挂断
 class VoiceChatHangupClick implements View.OnClickListener {
    final VoiceChatAct activity;
    VoiceChatHangupClick(VoiceChatAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ServiceClient.getInstance().sendRequest2000011();
        activity.finishCall(false);
    }
}
