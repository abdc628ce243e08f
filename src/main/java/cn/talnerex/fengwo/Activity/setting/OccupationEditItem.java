/*
 * Occupation row that opens the profile editor under the occupation label, seeded with the row's
 * current subtitle, using request code 13 for the returned value.
 */
package cn.talnerex.fengwo.Activity.setting;

import android.content.Context;

import cn.talnerex.fengwo.Activity.StringResourceIds;
import cn.talnerex.fengwo.Activity.setting.item.SettingItem;

/**
 * Occupation edit setting item
 */
class OccupationEditItem extends SettingItem {

    private final PersonalProfileAct activity;

    OccupationEditItem(PersonalProfileAct activity, int nameRes) {
        super(nameRes);
        this.activity = activity;
    }

    @Override
    public void onClick(Context context) {
        ProfileEditorAct.start(activity, StringResourceIds.zhi_ye, activity.occupationItem.getSubtitle(), 13);
    }
}
