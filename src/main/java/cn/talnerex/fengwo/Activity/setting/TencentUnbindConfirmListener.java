/*
 * Positive button of the Tencent unbind prompt: clears platform 4's stored state, then has the
 * activity start unbinding, in that order.
 */
package cn.talnerex.fengwo.Activity.setting;

import android.content.DialogInterface;

import cn.talnerex.fengwo.service.thirdparty.BindManager;

class TencentUnbindConfirmListener implements DialogInterface.OnClickListener {

    final TencentUnbindPrompt prompt;

    TencentUnbindConfirmListener(TencentUnbindPrompt prompt) {
        this.prompt = prompt;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        BindManager.getInstance().getPlatform(4).reset();
        prompt.activity.startUnbind();
    }
}
