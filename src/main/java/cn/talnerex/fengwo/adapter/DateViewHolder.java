/*
 * Formats a date across two views: a two-digit day in one, and in the other the weekday name, a
 * line break, then a two-digit year and month such as "24/03".
 */
package cn.talnerex.fengwo.adapter;

import android.text.format.Time;
import android.view.View;
import android.widget.TextView;

import cn.talnerex.fengwo.Activity.ArrayRes;
import cn.talnerex.fengwo.Activity.ViewIds;
import cn.talnerex.fengwo.utils.ViewUtils;

import com.tinkling.support.widget.ViewHolder;

public class DateViewHolder extends ViewHolder {
	/**
	 * Static, so it is loaded from the first holder's resources and then shared by every later
	 * holder.
	 */
	private static String[] weekNames;
	public TextView dayView;
	public TextView yearMonthView;

	public DateViewHolder(View itemView) {
		super(itemView);
		if (weekNames == null) {
			weekNames = itemView.getResources().getStringArray(
					ArrayRes.weeks2);
		}
		dayView = (TextView) ViewUtils.findViewByIdTyped(
				itemView, ViewIds.tv_day);
		yearMonthView = (TextView) ViewUtils.findViewByIdTyped(
				itemView, ViewIds.tv_year_month_week);
	}
	
	public void setDate(Time time) {
		StringBuilder builder;
		builder = new StringBuilder("");
		String day;
		// Pads the day to two digits, so 5 becomes "05".
		if (time.monthDay < 10) {
			day = "0";
		} else {
			day = "";
		}
		builder.append(day);
		builder.append(String.valueOf(time.monthDay));
		dayView.setText(builder.toString());
		// Time.weekDay runs 0 to 6 and indexes this array directly, so the array needs at least
		// seven entries.
		builder = new StringBuilder(weekNames[time.weekDay]);
		builder.append('\n');
		// Keeps the year from its third character on, so 2024 becomes "24".
		builder.append(String.valueOf(time.year).substring(2));
		builder.append('/');
		// Time.month is zero-based, so month 2 is shown as "03".
		int orderedMonth = time.month + 1;
		if (orderedMonth < 10) {
			builder.append(0);
		}
		builder.append(orderedMonth);
		yearMonthView.setText(builder);
	}
}
