/*
 * Company row that opens the profile editor with the company title, the row's current subtitle as
 * starting text and request code 14 for the returned value.
 */
package cn.talnerex.fengwo.Activity.setting;

import android.content.Context;

import cn.talnerex.fengwo.Activity.StringResourceIds;
import cn.talnerex.fengwo.Activity.setting.item.SettingItem;

/**
 * Company edit setting item
 */
class CompanyEditItem extends SettingItem {

    private final PersonalProfileAct activity;

    CompanyEditItem(PersonalProfileAct activity, int nameRes) {
        super(nameRes);
        this.activity = activity;
    }

    @Override
    public void onClick(Context context) {
        ProfileEditorAct.start(activity, StringResourceIds.gong_si, activity.companyItem.getSubtitle(), 14);
    }
}
