/*
 * Click listener that hides the publish screen's soft keyboard through DeviceUtils.hideSoftInput
 * on any click.
 */
package cn.talnerex.fengwo.Activity.find;

import android.view.View;

import cn.talnerex.fengwo.utils.DeviceUtils;

class HideKeyboardClickListener implements View.OnClickListener {
    final PublishPrivateTalkAct activity;

    HideKeyboardClickListener(PublishPrivateTalkAct act) {
        activity = act;
    }

    @Override
    public void onClick(View view) {
        DeviceUtils.hideSoftInput(activity);
    }
}
