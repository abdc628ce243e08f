/*
 * Click handler whose only action is toggling the message screen's order popup.
 */
package cn.talnerex.fengwo.Activity.message;

import android.view.View;

class MessageRefreshClick implements View.OnClickListener {

    final MessageAct activity;

    MessageRefreshClick(MessageAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.toggleOrderPopup();
    }
}
