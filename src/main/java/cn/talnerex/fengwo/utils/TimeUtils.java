/*
 * Time helpers built around the server clock from ServiceClient. They normalize timestamps of any
 * magnitude to milliseconds, measure elapsed time, and turn timestamps, durations and yyyyMMdd
 * birthdays into display strings. Most methods pass their inputs through normalizeMillis so that
 * values in seconds or other powers of ten compare as milliseconds. Relative-day, week and
 * constellation names are string arrays loaded during static initialization, so
 * PNApplication.getAppContext() must already return a context when the class is first touched.
 */
package cn.talnerex.fengwo.utils;

import android.content.Context;
import android.content.res.Resources;
import android.os.RemoteException;
import android.text.format.DateUtils;
import android.text.format.Time;

import cn.talnerex.fengwo.PNApplication;
import cn.talnerex.fengwo.Activity.ArrayRes;
import cn.talnerex.fengwo.Activity.StringResourceIds;
import cn.talnerex.fengwo.service.ServiceClient;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public final class TimeUtils {
	/**
	 * This is the raw offset only, read once when the class loads; daylight saving shifts are not
	 * included.
	 */
	public static final int timeZoneOffset = TimeZone.getDefault().getRawOffset();
	
	/**
	 * Counts local calendar days since the epoch. With an offset of +8 hours (28,800,000 ms), a
	 * time of 0 gives (0 + 28,800,000) / 86,400,000 = 0.
	 */
	public static int toEpochDay(long time) {
		return (int) ((time + timeZoneOffset) / DateUtils.DAY_IN_MILLIS); 
	}
	
	private static long normalizeDivisor = 1000000000000L;
	
	/**
	 * Scales by powers of ten until the value has 13 digits, in [10^12, 10^13). A seconds value of
	 * 2,000,000,000 is multiplied three times to 2,000,000,000,000, while a 14-digit value is
	 * divided once, dropping its last digit. Zero or negative input returns 0.
	 */
	public static long normalizeMillis(long milles) {
		if (milles <= 0) {
			return 0;
		} else {
			while ((double)milles / normalizeDivisor < 1d) {
				milles *= 10L;
			}
			while ((double)milles / normalizeDivisor >= 10d) {
				milles /= 10L;
			}
			return milles;
		}
	}
	
	public static long getServerTime() {
		return ServiceClient.getInstance().getServerTime();
	}
	
	/**
	 * Non-positive input throws. Device time is used when the server reports 0. The result is
	 * negative when milles lies after the current time.
	 */
	public static long elapsedSince(long milles) throws Exception {
		if (milles <= 0) {
			throw new Exception("milles 不应该为0或小于0.");
		}
		long time = getServerTime();
		if (time == 0) {
			time = System.currentTimeMillis();
		}
		return time > 0 ? normalizeMillis(time) - normalizeMillis(milles) : 0;
	}
	
	public static long timeDifference(long milles, long otherMilles) {
		return Math.abs(normalizeMillis(milles) - normalizeMillis(otherMilles));
	}

	private static final String yearFormat;
	private static final String monthDayFormat;
	private static final String[] relativeDayNames;
	private static final String[] weekNames;

	static {
		// The year and month-day patterns are strftime-style codes for Time.format. formatTime
		// indexes relativeDayNames by the number of days before the server's day.
		Resources res = PNApplication.getAppContext().getResources();
		yearFormat = "%Y-";
		monthDayFormat = "%m-%d";
		relativeDayNames = res.getStringArray(ArrayRes.days);
		weekNames = res.getStringArray(ArrayRes.weeks);
	}
	
	/**
	 * 基于服务器时间，格式化Mille为简短字符串。<br/>
	 * <b>如果不是今年</b> 显示 年-月-日 时:分 如 2014-01-01 13:20<br/>
	 * <b>如果是今年并且在相对日期范围内</b> 显示 相对日期 时:分<br/>
	 * <b>其他</b> 显示 月-日 时:分 如: 01-10 13:20<br/>
	 * format 标志: 1 不使用相对日期; 2 当天不显示相对日期; 4 不显示时:分 (相对日期除外)。
	 * @param t 毫秒时间
	 * @param format 格式标志
	 */
	public static String formatTime(long t, int format) {
		t = normalizeMillis(t);
		long serverTime = getServerTime();
		Time time = new Time();
		time.set(serverTime);
		// yearDay holds the server's year and monthDay its day of the year; time is then reused
		// for t.
		int yearDay = time.year;
		int monthDay = time.yearDay;
		
		time.set(t);
		StringBuffer sb = new StringBuffer();
		
		// diffDays counts how many days t lies before the server's day within the year, and it is
		// consulted only when the years match.
		int diffDays = monthDay - time.yearDay;
		if (yearDay != time.year) { // rather than compare year day, compare years.
			sb.append(yearFormat).append(monthDayFormat);
			if ((format & 4) == 0) {
				sb.append(' ').append("%H:%M");
			}
			return time.format(sb.toString());
		} else if (diffDays >= 0 && diffDays < relativeDayNames.length && (format & 1) <= 0) {
			if (((format & 2) == 0) || diffDays > 0) {
				sb.append(relativeDayNames[diffDays]);
			}
			
			// The space only separates a name from the time, so under flag 2 the current day shows
			// just the time.
			if (sb.length() > 0) {
				sb.append(' ');
			}
			
			return time.format(sb.append("%H:%M").toString());
		} else {
			sb.append(monthDayFormat);
			if ((format & 4) == 0) {
				sb.append(' ').append("%H:%M");
			}
			return time.format(sb.toString());
		}
	}
	
	/**
	 * @param timeMille Millesecond of the time.
	 */
	public static String formatDateTime(long timeMille) {
		return formatTime(timeMille, 0);
	}
	
	public static String formatCompact(long time) {
		return formatTime(time, 6);
	}
	
	/**
	 * 日期字符串转换整数数组,将日期字符如 "yyyy-mm-dd" 转为[yyyy, mm, dd]
	 * @param dateStr {@link "yyyy-mm-dd"}
	 * @return int[3]{yyyy, mm, dd}
	 */
	public static int[] parseDateParts(String dateStr) {
		
		int[] dateInts = null;
		try {
			// Non-digits are stripped and the first 8 digits are split 4/2/2 into year, month and
			// day. Shorter input or null hits the catch and yields {0, 0, 0}.
			dateStr = dateStr.replaceAll("[^\\d]", "");
			dateInts = new int[] {Integer.valueOf(dateStr.substring(0, 4)), Integer.valueOf(dateStr.substring(4, 6)), Integer.valueOf(dateStr.substring(6, 8)) };
		} catch (Exception e) {
			e.printStackTrace();
			dateInts = new int[] { 0, 0, 0 };
		}
		return dateInts;
	}
	
	/**
	 * 由生日计算年龄
	 * @param birthday "yyyyMMdd"
	 * @return Years. 0 if params error.
	 */
	public static int getAge(int birthday) {
		int age = 0;
		if (birthday > 0) {
			Calendar cal = Calendar.getInstance();
			long serverTime;
			try {
				// A RemoteException from the data service falls back to the device clock.
				serverTime = ServiceClient.getInstance().getDataService().getServerTime();
			} catch (RemoteException e) {
				serverTime = System.currentTimeMillis();
			}
			cal.setTimeInMillis(normalizeMillis(serverTime));
			int currentYear = cal.get(Calendar.YEAR);
			int currentMonth = cal.get(Calendar.MONTH);
			int currentDay = cal.get(Calendar.DAY_OF_MONTH);
			// birthday / 10000 keeps yyyy, and (birthday % 10000) / 100 keeps MM, made zero-based
			// to match Calendar.MONTH. birthday % 100 keeps dd.
			int year = birthday / 10000;
			int month = (birthday % 10000) / 100 - 1;
			int day = birthday % 100;

			// The years are subtracted, then one is taken off if this year's birthday has not come
			// yet. A negative result, from a birthday in the future, returns 0.
			age = currentYear - year;
			if (currentMonth < month) {
				age--;
			} else if (currentMonth == month) {
				if (currentDay < day) {
					age--;
				}
			}
			if (age < 0) {
				return 0;
			}
		}
		return age;
	}
	
	/**
	 * 判断显示时间，如果是今天或昨天，显示日期文字
	 */
	public static String getRelativeDayLabel(String dateInput){
		
		Date date;
		try {
			date = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(dateInput);
			long serverTime = normalizeMillis(getServerTime());
			long dateValue = date.getTime();
			// The parsed date is local midnight. A difference in [0, 1 day) selects jin_tian, and
			// [1, 2 days) selects zuo_tian. Any other difference, and any input that fails to
			// parse, returns dateInput unchanged.
			long diff = serverTime - dateValue;
			if (diff >= 0 && diff < 24 * 60 * 60 * 1000) {
				dateInput = PNApplication.getAppContext().getResources().getString(StringResourceIds.jin_tian);
			} else if (diff >= 24 * 60 * 60 * 1000 && diff < 2 * 24 * 60 * 60 * 1000) {
				dateInput = PNApplication.getAppContext().getResources().getString(StringResourceIds.zuo_tian);
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
		return dateInput;
	}

	/**
	 * The day of the month on which each month moves to its own name, January first, indexed in
	 * step with constellationNames.
	 */
	private static final int[] constellationBoundaries = 
			new int[] { 20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22 };
	private static final String[] constellationNames = PNApplication.getAppContext().getResources().getStringArray(ArrayRes.constellation);
	
	/**
	 * Compute the constellation a user born at specified birthday belongs to.
	 * @param birthday "yyyyMMdd"
	 */
	public static String getConstellation(int birthday) {
		int month = (birthday % 10000) / 100 - 1;
		if (month < 0) {
			return "";
		}
		int day = birthday % 100;
		// A day before the boundary takes the previous month's index, and January wraps to the
		// last name. Month 01 day 10 gives 0, then -1, then constellationNames.length - 1, while
		// day 25 keeps 0. Month 00 returns an empty string.
		if (day < constellationBoundaries[month]) {
			--month;
			if (month < 0) {
				month = constellationNames.length - 1;
			}
		}
		return constellationNames[month];
	}

	public static String formatDuration(long durationInMillis) {
		// Truncates to whole seconds.
		return formatSeconds((int)(durationInMillis / 1000L));
	}

	public static String formatSeconds(int seconds) {
		int minutes = 0;
		int hours = 0;
		// 3725 seconds becomes 62 minutes and 5 seconds, then 1 hour and 2 minutes, giving
		// "01:02:05". Under an hour only mm:ss is shown, so 59 gives "00:59".
		if (seconds >= 60) {
			minutes = seconds / 60;
			seconds %= 60;
		}
		if (minutes >= 60) {
			hours = minutes / 60;
			minutes %= 60;
		}
		return hours > 0 ? (padTwoDigits(hours) +":" + padTwoDigits(minutes) + ":" + padTwoDigits(seconds)) :
			(padTwoDigits(minutes) + ":" + padTwoDigits(seconds));
	}
	
	private static String padTwoDigits(int t) {
		return t < 10 ? "0" + t : "" + t;
	}
	
	public static String getRelativeTime(Context context, long time) {
		long elapsed = 0;
		try {
			// A rejected non-positive time leaves elapsed at 0, which shows gang_gang.
			elapsed = elapsedSince(time);
		} catch (Exception e) {
		}
		Resources res = context.getResources();
		// Under 30 minutes the result is gang_gang, under 2 hours it is xiao_shi_nei with 2, and
		// otherwise the day-based label.
		return elapsed < DateUtils.MINUTE_IN_MILLIS * 30 ? res.getString(StringResourceIds.gang_gang) : 
			elapsed < DateUtils.HOUR_IN_MILLIS * 2 ? res.getString(StringResourceIds.xiao_shi_nei, 2) : 
			getRelativeDay(res, normalizeMillis(time));
	}
	
	private static String getRelativeDay(Resources res, long time) {
		int postDay = toEpochDay(normalizeMillis(time));
		int currentDay = toEpochDay(normalizeMillis(getServerTime()));
		// The difference is absolute, so future times count as well. Any gap of three or more days
		// gives tian_qian formatted with the fixed argument 3.
		int diff = Math.abs(currentDay - postDay);
		return diff == 0 ? res.getString(StringResourceIds.jin_tian) : 
			diff == 1 ? res.getString(StringResourceIds.zuo_tian) : 
			diff == 2 ? res.getString(StringResourceIds.qian_tian) : 
			res.getString(StringResourceIds.tian_qian, 3);
	}
	
	public static String getElapsedText(Context context, long time) {
		long elapsedMillis = 0;
		try {
			elapsedMillis = elapsedSince(time);
		} catch (Exception e) {
		}
		
		Resources res = context.getResources();
		// The thresholds are checked in ascending order, so each string covers the band up to its
		// limit. Under 5 minutes gives gang_gang, then fen_zhong_nei with 10 or 30, then
		// xiao_shi_nei with 1, 2, 6 or 12, and from 12 hours on the result comes from
		// getRelativeDay.
		return elapsedMillis < DateUtils.MINUTE_IN_MILLIS * 5 ? res.getString(StringResourceIds.gang_gang) :
			elapsedMillis < DateUtils.MINUTE_IN_MILLIS * 10 ? res.getString(StringResourceIds.fen_zhong_nei, 10) : 
			elapsedMillis < DateUtils.MINUTE_IN_MILLIS * 30 ? res.getString(StringResourceIds.fen_zhong_nei, 30) : 
			elapsedMillis < DateUtils.HOUR_IN_MILLIS * 1 ? res.getString(StringResourceIds.xiao_shi_nei, 1) : 
			elapsedMillis < DateUtils.HOUR_IN_MILLIS * 2 ? res.getString(StringResourceIds.xiao_shi_nei, 2) : 
			elapsedMillis < DateUtils.HOUR_IN_MILLIS * 6 ? res.getString(StringResourceIds.xiao_shi_nei, 6) : 
			elapsedMillis < DateUtils.HOUR_IN_MILLIS * 12 ? res.getString(StringResourceIds.xiao_shi_nei, 12) : 
			getRelativeDay(res, time);
	}
	
	public static String getDeleteCountdown(Context context, int delLater) {
		// The shan_chu string is appended after the duration text.
		return getDurationText(context, delLater) + context.getResources().getString(StringResourceIds.shan_chu);
	}
	
	public static String getDurationText(Context context, int durationInSecond) {
		long durationInMill = durationInSecond * 1000;
		Resources res = context.getResources();
		// Under a minute gives fen_zhong_nei with 1. Under an hour gives fen_zhong_hou with whole
		// minutes: 150 s becomes 150,000 ms, which gives 2. Anything longer gives xiao_shi_hou
		// with whole hours.
		return durationInMill < DateUtils.MINUTE_IN_MILLIS ? res.getString(StringResourceIds.fen_zhong_nei, 1) : 
			durationInMill < DateUtils.HOUR_IN_MILLIS ? res.getString(StringResourceIds.fen_zhong_hou, 
			durationInMill / DateUtils.MINUTE_IN_MILLIS) : res.getString(StringResourceIds.xiao_shi_hou, durationInMill / DateUtils.HOUR_IN_MILLIS);
	}
}
