/*
 * Switch row for new message notifications. Toggling it runs no code of its own, and
 * NewMessageToggleClickListener reads its checked state to store the setting.
 */
package cn.talnerex.fengwo.Activity.setting;

import android.widget.CompoundButton;

import cn.talnerex.fengwo.Activity.setting.item.SettingSwitchItem;

/**
 * New message notification switch setting item
 */
class NewMessageSwitchItem extends SettingSwitchItem {

    private final RingtoneSetAct activity;

    NewMessageSwitchItem(RingtoneSetAct activity, int titleRes, boolean checked) {
        super(titleRes, checked);
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {}
}
