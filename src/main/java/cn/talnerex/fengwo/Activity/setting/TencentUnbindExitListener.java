/*
 * Dialog button that finishes the Tencent unbind screen; the framework closes the dialog itself
 * when the button is pressed.
 */
package cn.talnerex.fengwo.Activity.setting;

import android.content.DialogInterface;

class TencentUnbindExitListener implements DialogInterface.OnClickListener {

    final UnBindTencentAct activity;

    TencentUnbindExitListener(UnBindTencentAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
