/*
 * Dialog button that just finishes the Weibo unbind screen; the framework closes the dialog
 * itself.
 */
package cn.talnerex.fengwo.Activity.setting;

import android.content.DialogInterface;

class SinaUnbindExitListener implements DialogInterface.OnClickListener {

    final UnBindSinaAct activity;

    SinaUnbindExitListener(UnBindSinaAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
