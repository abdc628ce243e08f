/*
 * Turns a picked date into a yyyy-MM-dd birthday, checks the age it gives, and either writes it to
 * the activity's birthday text or shows a warning whose confirm button resets that text.
 */
package cn.talnerex.fengwo.Activity.other;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.widget.DatePicker;

import cn.talnerex.fengwo.Activity.StringResourceIds;
import cn.talnerex.fengwo.utils.TimeUtils;

import java.util.Locale;

class BirthdayDateSetListener implements DatePickerDialog.OnDateSetListener
{
    final CompleteUserDetailAct activity;
    
    /**
     * Cleared on the first callback, after which every later date set on this instance is ignored.
     */
    boolean firstPick = true;
    BirthdayDateSetListener(CompleteUserDetailAct _activity)
    {
        this.activity = _activity;
    }
    
    public void onDateSet
            (
                    DatePicker view,
                    int year, int monthOfYear, int dayOfMonth
            )
    {
        // DatePicker months start at 0, hence the +1; e.g. 2000, 4, 7 gives "2000-05-07".
        String birthday = String.format(Locale.US, "%04d-%02d-%02d",
                year, monthOfYear + 1, dayOfMonth);
        // Stripping non-digits turns that example into the integer 20000507, which is what
        // TimeUtils.getAge receives.
        int age = TimeUtils.getAge(Integer.valueOf
                (birthday.replaceAll("[^\\d]", "")));
        if (firstPick) {
            firstPick = false;
            // not in age range
            if (!(age >= 12 && age <= 90)) {
                final AlertDialog errorDialog =
                        new AlertDialog.Builder(activity.getContext())
                                .setTitle(StringResourceIds.ti_shi)
                                    .setMessage(StringResourceIds
                                        .nian_ling_ying_zai_shi_edjsuzj)
                                            .setPositiveButton(StringResourceIds
                                                .wo_zhi_dao_le, 
                                                    new AgeWarningOkListener(
                                                        this))
                                                            .create();
                errorDialog.show();
            }
            // ok, set the birthday to ui
            else {
                activity.birthdayText.setText(birthday);
            }
        }
    }
    
}
