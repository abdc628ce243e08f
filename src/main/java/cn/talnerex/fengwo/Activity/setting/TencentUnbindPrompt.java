/*
 * Task that shows a cancelable confirmation dialog on the Tencent unbind screen, routing confirm
 * to TencentUnbindConfirmListener and cancel to TencentUnbindCancelListener, both of which reach
 * the activity through this prompt.
 */
package cn.talnerex.fengwo.Activity.setting;

import android.app.AlertDialog;

import cn.talnerex.fengwo.Activity.StringResourceIds;
import cn.talnerex.fengwo.callback.WeakActivityTask;

class TencentUnbindPrompt extends WeakActivityTask<UnBindTencentAct> {

    final UnBindTencentAct activity;

    TencentUnbindPrompt(UnBindTencentAct activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        // The builder uses the activity field, and show() must be called on the UI thread.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(StringResourceIds.ti_shi);
        builder.setMessage(StringResourceIds.ni_de_ten_xun_zhang_hybd);
        builder.setPositiveButton(StringResourceIds.que_ding, new TencentUnbindConfirmListener(this));
        builder.setNegativeButton(StringResourceIds.qu_xiao, new TencentUnbindCancelListener(this));
        builder.setCancelable(true);
        builder.show();
    }
}
