/*
 * Switch row for stranger message notifications. Toggling it runs no code of its own, and
 * StrangerMessageToggleClickListener reads its checked state to store the setting.
 */
package cn.talnerex.fengwo.Activity.setting;

import android.widget.CompoundButton;

import cn.talnerex.fengwo.Activity.setting.item.SettingSwitchItem;

/**
 * Stranger message notification switch setting item
 */
class StrangerMessageSwitchItem extends SettingSwitchItem {

    private final RingtoneSetAct activity;

    StrangerMessageSwitchItem(RingtoneSetAct activity, int titleRes, boolean checked) {
        super(titleRes, checked);
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {}
}
