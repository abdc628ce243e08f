/*
 * Click handler that ends the voice call with finishCall(true) and sends no service request first.
 */
package cn.talnerex.fengwo.Activity.message;

import android.view.View;

//语音通话 点击结束通话
 class VoiceChatOnClick implements View.OnClickListener {
    final VoiceChatAct activity;
    VoiceChatOnClick(VoiceChatAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finishCall(true);
    }
}
