/*
 * Hides the publish screen's soft keyboard for any editor action, whatever the action id or key
 * event.
 */
package cn.talnerex.fengwo.Activity.find;

import android.view.KeyEvent;
import android.widget.TextView;

import cn.talnerex.fengwo.utils.DeviceUtils;

class KeyboardDismissListener implements TextView.OnEditorActionListener {
    final PublishPrivateTalkAct activity;

    KeyboardDismissListener(PublishPrivateTalkAct act) {
        activity = act;
    }

    @Override
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        DeviceUtils.hideSoftInput(activity);
        // Returning true marks the action as consumed, so the default handling does not run.
        return true;
    }
}
