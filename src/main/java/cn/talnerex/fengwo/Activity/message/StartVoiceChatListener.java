/*
 * Click handler that starts a voice call through VoiceChatAct.startCall, passing the activity, the
 * value 1 and the chat's user id.
 */
package cn.talnerex.fengwo.Activity.message;

import android.view.View;

class StartVoiceChatListener implements View.OnClickListener {

  final SingleMessageDetailAct activity;

  StartVoiceChatListener(SingleMessageDetailAct activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    VoiceChatAct.startCall(activity, 1, activity.userId);
  }
}
