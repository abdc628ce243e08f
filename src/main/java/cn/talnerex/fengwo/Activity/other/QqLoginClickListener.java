/*
 * Logs a click event under id "7" and then starts loginWithTencent with false on the login
 * activity.
 */
package cn.talnerex.fengwo.Activity.other;

import android.view.View;

import cn.talnerex.fengwo.PNApplication;

class QqLoginClickListener implements View.OnClickListener
{
    final LoginAct activity;
    QqLoginClickListener(LoginAct _activity)
    {
        this.activity = _activity;
    }
    
    @Override
    public void onClick(View view)
    {
        PNApplication.logEvent("7", "点击QQ登录");
        activity.loginWithTencent(false);
    }
}
