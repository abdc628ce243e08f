/*
 * Setting row that does no work of its own on tap and hands control to the profile activity's
 * handleActionItem, so the activity decides what the action does.
 */
package cn.talnerex.fengwo.Activity.setting;

import android.content.Context;

import cn.talnerex.fengwo.Activity.setting.item.SettingItem;

/**
 * Setting item that forwards its click to the activity
 */
class ActionItem extends SettingItem {

    private final PersonalProfileAct activity;

    ActionItem(PersonalProfileAct activity, int nameRes) {
        super(nameRes);
        this.activity = activity;
    }

    @Override
    public void onClick(Context context) {
        activity.handleActionItem();
    }
}
