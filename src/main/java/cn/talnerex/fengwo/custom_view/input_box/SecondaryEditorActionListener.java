/*
 * Applies the same Done-to-send handling as the normal editor to the box's tracelessHolder editor.
 * The keyboard is hidden, and onSendClick runs only when the text is not blank.
 */
package cn.talnerex.fengwo.custom_view.input_box;

import android.app.Activity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import cn.talnerex.fengwo.PNApplication;
import cn.talnerex.fengwo.utils.DeviceUtils;

class SecondaryEditorActionListener implements TextView.OnEditorActionListener {

    final MessageInputBox box;

    SecondaryEditorActionListener(MessageInputBox messageInputBox) {
        box = messageInputBox;
    }

    @Override
    public boolean onEditorAction(TextView view, int action, KeyEvent event) {
        boolean handled = false;
        if (action == EditorInfo.IME_ACTION_DONE) {
            DeviceUtils.hideSoftInput((Activity) box.getContext());
            // Only this editor's text is checked, so a blank one sends nothing even when the
            // normal editor holds text.
            if (!TextUtils.isEmpty(box.tracelessHolder.editText.getText().toString().trim())) {
                PNApplication.logEvent("2", "点击发送");
                box.onSendClick();
            }
            // Done is consumed even when nothing is sent.
            handled = true;
        }
        return handled;
    }

}
