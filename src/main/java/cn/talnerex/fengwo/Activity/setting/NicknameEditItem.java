/*
 * Nickname row that opens the profile editor under the nickname label, seeded with the row's
 * current subtitle, using request code 10 for the returned value.
 */
package cn.talnerex.fengwo.Activity.setting;

import android.content.Context;

import cn.talnerex.fengwo.Activity.StringResourceIds;
import cn.talnerex.fengwo.Activity.setting.item.SettingItem;

/**
 * Nickname edit setting item
 */
class NicknameEditItem extends SettingItem {

    private final PersonalProfileAct activity;

    NicknameEditItem(PersonalProfileAct activity, int nameRes) {
        super(nameRes);
        this.activity = activity;
    }

    @Override
    public void onClick(Context context) {
        ProfileEditorAct.start(activity, StringResourceIds.ni_cheng, activity.nicknameItem.getSubtitle(), 10);
    }
}
