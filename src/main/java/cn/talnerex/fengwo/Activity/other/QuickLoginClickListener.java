/*
 * Logs a click event under id "7" and then runs the login activity's login, the same call the
 * Enter key triggers.
 */
package cn.talnerex.fengwo.Activity.other;

import android.view.View;

import cn.talnerex.fengwo.PNApplication;

class QuickLoginClickListener implements View.OnClickListener
{
    final LoginAct activity;
    QuickLoginClickListener(LoginAct _activity)
    {
        this.activity = _activity;
    }
    
    @Override
    public void onClick(View view)
    {
        PNApplication.logEvent
                ("7", "点击登录（使用蜂密账号或电话号码）");

        activity.login();
    }
}
