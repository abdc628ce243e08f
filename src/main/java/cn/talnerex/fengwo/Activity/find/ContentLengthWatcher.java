/*
 * Keeps the publish screen's content field at 135 characters or fewer and refreshes the publish
 * button on every text change.
 */
package cn.talnerex.fengwo.Activity.find;

import android.text.Editable;
import android.text.TextWatcher;

class ContentLengthWatcher implements TextWatcher {
    final PublishPrivateTalkAct activity;

    ContentLengthWatcher(PublishPrivateTalkAct act) {
        activity = act;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        activity.updatePublishButton();
    }

    @Override
    public void afterTextChanged(Editable editable) {
        String content = editable.toString();
        // Pasting 140 characters leaves the first 135. setText runs this watcher again, which then
        // sees exactly 135 and stops. The cursor is then moved to the end.
        if (content.length() > 135) {
            String sub = content.substring(0, 135);
            activity.contentEdit.setText(sub);
            activity.contentEdit.setSelection(sub.length());
        }
    }
}
