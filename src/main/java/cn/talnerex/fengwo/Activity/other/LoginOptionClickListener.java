/*
 * Logs a click event under id "7" and then starts loginWithSina with false on the login activity.
 */
package cn.talnerex.fengwo.Activity.other;

import android.view.View;

import cn.talnerex.fengwo.PNApplication;

class LoginOptionClickListener implements View.OnClickListener
{
    final LoginAct activity;
    LoginOptionClickListener(LoginAct _activity)
    {
        this.activity = _activity;
    }
    
    @Override
    public void onClick(View view)
    {
        PNApplication.logEvent("7", "点击新浪登录");

        activity.loginWithSina(false);
    }
}
