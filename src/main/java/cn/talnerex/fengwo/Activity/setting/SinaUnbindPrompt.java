/*
 * Task that builds and shows a cancelable confirmation dialog on the Weibo unbind screen, wiring
 * confirm to SinaUnbindConfirmListener and cancel to SinaUnbindCancelListener; both reach the
 * activity through this prompt's activity field.
 */
package cn.talnerex.fengwo.Activity.setting;

import android.app.AlertDialog;

import cn.talnerex.fengwo.Activity.StringResourceIds;
import cn.talnerex.fengwo.callback.WeakActivityTask;

class SinaUnbindPrompt extends WeakActivityTask<UnBindSinaAct> {

    final UnBindSinaAct activity;

    SinaUnbindPrompt(UnBindSinaAct activity, UnBindSinaAct act) {
        super(act);
        this.activity = activity;
    }

    @Override
    public void run() {
        // The builder uses the activity field, not get(), and show() must be called on the UI
        // thread.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(StringResourceIds.ti_shi);
        builder.setMessage(StringResourceIds.ni_de_xin_lang_zhang_hybd);
        builder.setPositiveButton(StringResourceIds.que_ding, new SinaUnbindConfirmListener(this));
        builder.setNegativeButton(StringResourceIds.qu_xiao, new SinaUnbindCancelListener(this));
        builder.setCancelable(true);
        builder.show();
    }
}
