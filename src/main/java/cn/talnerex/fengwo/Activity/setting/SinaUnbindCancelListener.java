/*
 * Negative button of the Weibo unbind prompt: resets platform 5's state, closes the dialog and
 * restores the bind row's unbound look by resetting its background and hiding the bound label.
 */
package cn.talnerex.fengwo.Activity.setting;

import android.content.DialogInterface;
import android.view.View;

import cn.talnerex.fengwo.Activity.DrawableIds;
import cn.talnerex.fengwo.service.thirdparty.BindManager;

class SinaUnbindCancelListener implements DialogInterface.OnClickListener {

    final SinaUnbindPrompt prompt;

    SinaUnbindCancelListener(SinaUnbindPrompt prompt) {
        this.prompt = prompt;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        BindManager.getInstance().getPlatform(5).reset();
        dialogInterface.dismiss();

        // Reaches the views through the prompt, which holds the activity.
        prompt.activity.bindTypeLayout.setBackgroundResource(DrawableIds.bg_mine_item_selector);
        prompt.activity.alreadyBindText.setVisibility(View.INVISIBLE);
    }
}
