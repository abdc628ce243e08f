/*
 * School row that opens the profile editor under the school label, seeded with the row's current
 * subtitle, using request code 15 for the returned value.
 */
package cn.talnerex.fengwo.Activity.setting;

import android.content.Context;

import cn.talnerex.fengwo.Activity.StringResourceIds;
import cn.talnerex.fengwo.Activity.setting.item.SettingItem;

/**
 * School edit setting item
 */
class SchoolEditItem extends SettingItem {

    private final PersonalProfileAct activity;

    SchoolEditItem(PersonalProfileAct activity, int nameRes) {
        super(nameRes);
        this.activity = activity;
    }

    @Override
    public void onClick(Context context) {
        ProfileEditorAct.start(activity, StringResourceIds.xue_xiao, activity.schoolItem.getSubtitle(), 15);
    }
}
