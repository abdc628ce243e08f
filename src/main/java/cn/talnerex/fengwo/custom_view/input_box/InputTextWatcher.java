/*
 * Reacts only once each edit has been applied, by handing the box's current holder to
 * setRecordState. The before-change and during-change callbacks are left empty on purpose.
 */
package cn.talnerex.fengwo.custom_view.input_box;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the send button of the current page in step with the text: the record icon while the
 * text is empty, the send icon otherwise.
 */
class InputTextWatcher implements TextWatcher {

    final MessageInputBox box;

    InputTextWatcher(MessageInputBox messageInputBox) {
        box = messageInputBox;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Fetches the holder from the box afresh on each change instead of storing one, so
        // whichever holder the box returns at that moment is the one updated.
        box.setRecordState(box.getViewHolder());
    }

}
