/*
 * One object serves both callback interfaces for the box. onFaceSelected, onDeleteSelected and
 * onSpanReady edit the box's EditText, onItemAdded passes a pack item to sendNamePair, and onEnd
 * opens FaceListAct; onStart and onItemRemoved do nothing.
 */
package cn.talnerex.fengwo.custom_view.input_box;

import android.content.Intent;
import android.text.SpannableString;
import android.view.KeyEvent;
import android.widget.EditText;

import cn.talnerex.fengwo.Activity.other.FaceListAct;
import cn.talnerex.fengwo.callback.OnFaceSelectListener;
import cn.talnerex.fengwo.callback.TextSpanListener;
import cn.talnerex.fengwo.model.NamePair;

/**
 * Face panel of the input box: a default face is typed into the text field, the delete key removes
 * the character before the cursor, an emotion of a pack is sent at once, and the "+" item opens the
 * face list.
 */
class FaceInputListener implements TextSpanListener, OnFaceSelectListener {

    final MessageInputBox box;

    FaceInputListener(MessageInputBox messageInputBox) {
        box = messageInputBox;
    }

    @Override
    public void onFaceSelected(int resId, SpannableString span) {
        EditText editText = box.getViewHolder().editText;
        // getSelectionStart returns -1 when the field has no cursor; clamping to 0 puts the face
        // at the start instead of inserting at a negative index, which would throw.
        int start = Math.max(editText.getSelectionStart(), 0);
        editText.getText().insert(start, span);
    }

    @Override
    public void onDeleteSelected() {
        EditText editText = box.getViewHolder().editText;
        // Sending a down event and then an up event makes the field handle it as one backspace key
        // press.
        editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onItemAdded(NamePair np) {
        box.sendNamePair(np);
    }

    @Override
    public void onSpanReady(int index, SpannableString span) {
        // Inserts at the index the caller gives, without the clamping onFaceSelected does, so the
        // index must lie within the text.
        box.getViewHolder().editText.getText().insert(index, span);
    }

    @Override
    public void onEnd() {
        box.getContext().startActivity(new Intent(box.getContext(), FaceListAct.class));
    }

    @Override
    public void onItemRemoved(NamePair pair) {
    }

}
