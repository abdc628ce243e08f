/*
 * Opens the agreement help screen when the network is available, and otherwise reports an error
 * message through the login activity.
 */
package cn.talnerex.fengwo.Activity.other;

import android.view.View;

import cn.talnerex.fengwo.Activity.setting.AgreementAct;
import cn.talnerex.fengwo.listeners.ExtendOnClickListener;

class AgreementClickListener extends ExtendOnClickListener
{
    final LoginAct activity;
    
    AgreementClickListener(LoginAct _activity)
    {
        super();
        this.activity = _activity;
    }
    
    /**
     * Only networkEnabled decides the outcome; registerMode, clicked and the view are not
     * consulted.
     */
    public void onClick
            (
                    boolean networkEnabled,
                    boolean registerMode,
                    boolean clicked,
                    View v
            )
    {
        if (!networkEnabled) {
            activity.sendErrorMessage("没网啊！！");
        }
        else {
            AgreementAct.openHelp(activity);
        }
    }
}
