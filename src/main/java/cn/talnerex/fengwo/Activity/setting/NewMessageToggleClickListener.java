/*
 * Stores the new message row's checked state in the per-user settings store and resyncs the
 * activity's notification switches. When the stored flag is off, it also shows an error resource
 * message.
 */
package cn.talnerex.fengwo.Activity.setting;

import android.view.View;

import cn.talnerex.fengwo.Activity.StringResourceIds;
import cn.talnerex.fengwo.service.SettingsManager;

/**
 * New message notification toggle click listener
 */
class NewMessageToggleClickListener implements View.OnClickListener {

    private final RingtoneSetAct activity;

    NewMessageToggleClickListener(RingtoneSetAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SettingsManager.getInstance().getUserStore().put(
                "SDKEY_NEW_MESSAGE_NOTIFICATION", Boolean.valueOf(activity.newMessageItem.isChecked()));
        activity.syncNotificationSwitches();
        // The flag is read back with a default of true, so a missing key counts as on and shows no
        // message.
        if (!SettingsManager.getInstance().getUserStore().getBoolean(
                "SDKEY_NEW_MESSAGE_NOTIFICATION", true)) {
            activity.sendErrorResource(StringResourceIds.guan_bi_bu_ke_cao_zuo);
        }
    }
}
