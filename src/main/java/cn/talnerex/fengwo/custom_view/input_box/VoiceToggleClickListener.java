/*
 * In record mode a tap calls onFaceClick, and otherwise it calls onVoiceClick. A scroll is
 * scheduled 250 ms later when a soft pad listener is set.
 */
package cn.talnerex.fengwo.custom_view.input_box;

import android.view.View;

class VoiceToggleClickListener implements View.OnClickListener {

    final MessageInputBox box;

    VoiceToggleClickListener(MessageInputBox messageInputBox) {
        box = messageInputBox;
    }

    @Override
    public void onClick(View v) {
        if (box.getViewHolder().recordButton.getVisibility() == View.VISIBLE) {
            box.onFaceClick();
        } else {
            box.onVoiceClick();
        }
        if (box.softPadShowListener != null) {
            box.postDelayed(new ToggleCallbackRunnable(this), 250L);
        }
    }

}
