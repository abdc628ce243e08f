/*
 * A settings row whose label comes from a string resource; its click ignores the given context and
 * calls the profile screen it was built with.
 */
package cn.talnerex.fengwo.Activity.setting;

import android.content.Context;

import cn.talnerex.fengwo.Activity.setting.item.SettingItem;

/**
 * Birthday row; a click opens the date picker of the profile screen.
 */
class BirthdayEditItem extends SettingItem {
    private final PersonalProfileAct activity;

    BirthdayEditItem(PersonalProfileAct activity, int nameRes) {
        super(nameRes);
        this.activity = activity;
    }

    @Override
    public void onClick(Context context) {
        activity.pickBirthday();
    }
}
