/*
 * Caps the tracelessHolder editor at 80 characters by cutting off the excess and showing a toast.
 */
package cn.talnerex.fengwo.custom_view.input_box;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import cn.talnerex.fengwo.Activity.StringResourceIds;

class TextLengthWatcher implements TextWatcher {

    final MessageInputBox box;

    TextLengthWatcher(MessageInputBox messageInputBox) {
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
        // Reads the editor's text rather than s, so the limit applies to that editor whichever
        // view this watcher is attached to.
        String result = box.tracelessHolder.editText.getText().toString();
        if (result.length() > 80) {
            result = result.subSequence(0, 80).toString();
            // setText triggers this watcher again, but the text is then 80 characters long and
            // passes unchanged. Pasting 95 characters keeps the first 80.
            box.tracelessHolder.editText.setText(result);
            // The cursor is moved to the end, since setText would otherwise put it back at the
            // start.
            box.tracelessHolder.editText.setSelection(80);
            Toast.makeText(box.getContext(), StringResourceIds.ni_zui_duo_zhi_neng_sr, Toast.LENGTH_SHORT).show();
        }
    }

}
