/*
 * On click, stores the friend message row's current checked state in the per-user settings store
 * under the friend notification key. It then asks the activity to resync its notification
 * switches.
 */
package cn.talnerex.fengwo.Activity.setting;

import android.view.View;

import cn.talnerex.fengwo.service.SettingsManager;

/**
 * Friend message notification toggle click listener
 */
class FriendMessageToggleClickListener implements View.OnClickListener {

    private final RingtoneSetAct activity;

    FriendMessageToggleClickListener(RingtoneSetAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SettingsManager.getInstance().getUserStore().put(
                "SDKEY_FRIEND_MESSAGE_NOTIFICATION", Boolean.valueOf(activity.friendMessageItem.isChecked()));
        activity.syncNotificationSwitches();
    }
}
