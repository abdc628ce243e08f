/*
 * Positive button of the Weibo unbind prompt: resets the platform's stored state, then has the
 * activity begin unbinding.
 */
package cn.talnerex.fengwo.Activity.setting;

import android.content.DialogInterface;

import cn.talnerex.fengwo.service.thirdparty.BindManager;

class SinaUnbindConfirmListener implements DialogInterface.OnClickListener {

    final SinaUnbindPrompt prompt;

    SinaUnbindConfirmListener(SinaUnbindPrompt prompt) {
        this.prompt = prompt;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // 5 is the Sina Weibo platform
        BindManager.getInstance().getPlatform(5).reset();
        // No dismiss call is needed; an AlertDialog button closes its dialog itself.
        prompt.activity.startUnbind();
    }
}
