/*
 * Caps the assistant chat input at 80 characters by trimming the edit text after every change and
 * showing a short toast.
 */
package cn.talnerex.fengwo.Activity.message;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import cn.talnerex.fengwo.Activity.StringResourceIds;

// 输入内容最多 80 个字符，超出则截断并提示
class ChatInputLengthWatcher implements TextWatcher {
    final AssistantMessageDetailAct activity;

    ChatInputLengthWatcher(AssistantMessageDetailAct act) {
        activity = act;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void afterTextChanged(Editable s) {
        String text = activity.inputBox.getViewHolder().editText.getText().toString();
        // Pasting 95 characters keeps the first 80 and moves the cursor to the end. The setText
        // call fires this watcher again, but 80 is not over the limit, so it stops there.
        if (text.length() > 80) {
            text = text.subSequence(0, 80).toString();
            activity.inputBox.getViewHolder().editText.setText(text);
            activity.inputBox.getViewHolder().editText.setSelection(text.length());
            Toast.makeText(activity, StringResourceIds.ni_zui_duo_zhi_neng_sr, Toast.LENGTH_SHORT).show();
        }
    }
}
