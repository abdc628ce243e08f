/*
 * Negative button of the Tencent unbind prompt: resets platform 4's state and closes the dialog;
 * unlike the Weibo version, it leaves the bind row's look unchanged.
 */
package cn.talnerex.fengwo.Activity.setting;

import android.content.DialogInterface;

import cn.talnerex.fengwo.service.thirdparty.BindManager;

class TencentUnbindCancelListener implements DialogInterface.OnClickListener {

    final TencentUnbindPrompt prompt;

    TencentUnbindCancelListener(TencentUnbindPrompt prompt) {
        this.prompt = prompt;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        BindManager.getInstance().getPlatform(4).reset();
        dialogInterface.dismiss();
    }
}
