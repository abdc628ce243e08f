/*
 * Checks faceView's visibility on each click: showSoftPad when it is visible, onExtraClick
 * otherwise.
 */
package cn.talnerex.fengwo.custom_view.input_box;

import android.view.View;

/**
 * Face button: opens the face panel, or goes back to the keyboard when it is already open.
 */
class FaceButtonClickListener implements View.OnClickListener {

    final MessageInputBox box;

    FaceButtonClickListener(MessageInputBox messageInputBox) {
        box = messageInputBox;
    }

    @Override
    public void onClick(View v) {
        // INVISIBLE is treated the same as GONE here.
        if (box.faceView.getVisibility() == View.VISIBLE) {
            box.showSoftPad();
        } else {
            box.onExtraClick();
        }
    }

}
