/*
 * Starts login when Enter is pressed while the login button is enabled, without consuming the key
 * event.
 */
package cn.talnerex.fengwo.Activity.other;

import android.view.KeyEvent;
import android.view.View;

class EnterKeyListener implements View.OnKeyListener
{

    final LoginAct activity;
    EnterKeyListener(LoginAct _activity)
    {
        this.activity = _activity;
    }

    public boolean onKey
            (
                    View v,
                    int keyCode,
                    KeyEvent event
            )
    {
        // The check uses keyCode only, so key down and key up can each pass it.
        if (keyCode == KeyEvent.KEYCODE_ENTER && activity.loginButton.isEnabled()) {
            activity.login();
        }
        return false;
    }
}
