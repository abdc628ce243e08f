/*
 * Picks one of two MessageInputBox actions based on whether faceView is visible at the moment of
 * the click.
 */
package cn.talnerex.fengwo.custom_view.input_box;

import android.view.View;

/**
 * "+" button: opens the function panel, or goes back to the keyboard when it is already open.
 */
class ExtraButtonClickListener implements View.OnClickListener {

    final MessageInputBox box;

    ExtraButtonClickListener(MessageInputBox messageInputBox) {
        box = messageInputBox;
    }

    @Override
    public void onClick(View v) {
        // A visible faceView leads to onFaceClick; INVISIBLE or GONE leads to onVoiceClick.
        if (box.faceView.getVisibility() == View.VISIBLE) {
            box.onFaceClick();
        } else {
            box.onVoiceClick();
        }
    }

}
