/*
 * On click, stores the stranger message row's current checked state in the per-user settings store
 * under the stranger notification key. It then asks the activity to resync its notification
 * switches.
 */
package cn.talnerex.fengwo.Activity.setting;

import android.view.View;

import cn.talnerex.fengwo.service.SettingsManager;

/**
 * Stranger message notification toggle click listener
 */
class StrangerMessageToggleClickListener implements View.OnClickListener {

    private final RingtoneSetAct activity;

    StrangerMessageToggleClickListener(RingtoneSetAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SettingsManager.getInstance().getUserStore().put(
                "SDKEY_STRENGER_MESSAGE_NOTIFICATION", Boolean.valueOf(activity.strangerMessageItem.isChecked()));
        activity.syncNotificationSwitches();
    }
}
