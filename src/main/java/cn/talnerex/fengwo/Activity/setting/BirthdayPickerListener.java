/*
 * Handles the birthday date picker. It formats the picked date as yyyy-MM-dd and derives an age
 * from it. It then either shows an age warning dialog or writes the date into the profile's
 * birthday row and marks the profile changed.
 */
package cn.talnerex.fengwo.Activity.setting;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Locale;

import cn.talnerex.fengwo.Activity.StringResourceIds;
import cn.talnerex.fengwo.utils.TimeUtils;

/**
 * Date picker listener for birthday selection
 */
class BirthdayPickerListener implements DatePickerDialog.OnDateSetListener {

    private final PersonalProfileAct activity;
    private boolean firstSelection = true;

    BirthdayPickerListener(PersonalProfileAct activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // DatePicker months are zero-based, hence the +1; e.g. year 2001, month 2, day 5 gives
        // "2001-03-05".
        String birthday = String.format(Locale.US, "%04d-%02d-%02d", year, monthOfYear + 1, dayOfMonth);
        // Stripping every non-digit turns that into 20010305 for the age helper.
        int birthdayAsInt = Integer.valueOf(birthday.replaceAll("[^\\d]", ""));
        //年龄检测
        int age = TimeUtils.getAge(birthdayAsInt);
        // Only the first callback on this listener instance gets past here; later ones return
        // without effect.
        if (!firstSelection) {
            return;
        }
        firstSelection = false;
        // An age below 12 or above 90 leaves the row unchanged and does not mark the profile
        // changed.
        if (age < 12 || age > 90) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(activity.getContext());
            dialog.setTitle(StringResourceIds.ti_shi)
                  .setMessage(StringResourceIds.nian_ling_ying_zai_shi_edjsuzj)
                  .setPositiveButton(StringResourceIds.wo_zhi_dao_le, new DismissDialogListener2(this))
                  .create().show();
            return;
        }
        activity.birthdayItem.setSubtitle(birthday);
        activity.onProfileChanged();
    }
}
