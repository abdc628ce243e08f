/*
 * Date picker dialog that records today's date at construction as a maximum. While limitEnabled is
 * false, it clamps picked dates back to that maximum. While it is true, changes go to the standard
 * DatePickerDialog handling.
 */
package cn.talnerex.fengwo.custom_view;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;

import java.util.Calendar;

public class MaxDateDatePickerDialog extends DatePickerDialog {
    
    private int maxYear, maxMonth, maxDay;
    /**
     * Starts as true, so clamping stays off until setLimitEnabled(false) is called.
     */
    private boolean limitEnabled = true;
    
    public MaxDateDatePickerDialog(Context context, OnDateSetListener callBack, int year, int monthOfYear, int dayOfMonth) {
        super(context, callBack, year, monthOfYear, dayOfMonth);
        initMaxDate();
    }
    
    @Override
    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        if (!limitEnabled) {
            // A later year or month resets the date so that it does not pass the max date.
            if (year > maxYear) {
                year = maxYear;
                monthOfYear = maxMonth;
                dayOfMonth = maxDay;
            } else if (year == maxYear && monthOfYear > maxMonth) {
                monthOfYear = maxMonth;
                // For example, with max month 5 day 10, a pick of month 7 day 20 gives month 5 day
                // 10, while day 4 would stay 4.
                dayOfMonth = Math.min(dayOfMonth, maxDay);
            } else if (year == maxYear && monthOfYear == maxMonth &&  dayOfMonth > maxDay) {
                dayOfMonth = maxDay;
            }
            // Re-initialises the picker with the adjusted date and keeps this dialog as its change
            // listener.
            view.init(year, monthOfYear, dayOfMonth, this);
        } else {
            super.onDateChanged(view, year, monthOfYear, dayOfMonth);
        }
    }
    
    public void setLimitEnabled(boolean enable) {
        this.limitEnabled = enable;
    }

    private void initMaxDate() {
        // Uses the default time zone and locale; months are zero-based, as Calendar.MONTH returns
        // them.
        Calendar calendar = Calendar.getInstance();
        maxYear = calendar.get(Calendar.YEAR);
        maxMonth = calendar.get(Calendar.MONTH);
        maxDay = calendar.get(Calendar.DAY_OF_MONTH);
    }
}
