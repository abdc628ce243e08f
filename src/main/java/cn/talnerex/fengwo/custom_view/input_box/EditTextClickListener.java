/*
 * Keeps its MessageInputBox and forwards every tap to showSoftPad.
 */
package cn.talnerex.fengwo.custom_view.input_box;

import android.view.View;

/**
 * A tap on the text field closes the panels and brings up the keyboard.
 */
class EditTextClickListener implements View.OnClickListener {

    /**
     * The box this listener acts on, set once in the constructor.
     */
    final MessageInputBox box;

    EditTextClickListener(MessageInputBox messageInputBox) {
        box = messageInputBox;
    }

    @Override
    public void onClick(View v) {
        box.showSoftPad();
    }

}
