/*
 * Moves focus to the login activity's password field when Enter is pressed, without consuming the
 * key event.
 */
package cn.talnerex.fengwo.Activity.other;

import android.view.KeyEvent;
import android.view.View;

class EnterKeyFocusListener implements View.OnKeyListener
{
    final LoginAct activity;
    EnterKeyFocusListener(LoginAct _activity)
    {
        this.activity = _activity;
    }
    public boolean onKey(View v, int keyCode, KeyEvent event)
    {
        // Only keyCode is checked, so this runs on both the key's down and up events.
        if (keyCode == KeyEvent.KEYCODE_ENTER) {
            activity.passwordEdit.requestFocus();
        }
        return false;
    }
}
