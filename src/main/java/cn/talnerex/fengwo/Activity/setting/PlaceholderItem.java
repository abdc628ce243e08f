/*
 * Setting row with an empty click handler, so tapping it triggers no action.
 */
package cn.talnerex.fengwo.Activity.setting;

import android.content.Context;

import cn.talnerex.fengwo.Activity.setting.item.SettingItem;

/**
 * Setting item without a click action
 */
class PlaceholderItem extends SettingItem {

    private final PersonalProfileAct activity;

    PlaceholderItem(PersonalProfileAct activity, int nameRes) {
        super(nameRes);
        this.activity = activity;
    }

    @Override
    public void onClick(Context context) {
    }
}
