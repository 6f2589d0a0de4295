/*
 * Date and time formatting helpers for chat and news timestamps. Relative day labels come from
 * comparing calendar days as yyyyMMdd integers, built by simpleDateFormat2yyMMdd and dayKey. The
 * GMT helpers parse and format fixed patterns in the GMT zone. The static SimpleDateFormat fields
 * are shared by every call and use the device's default zone and locale.
 */
package com.tordeza.timeschool.utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtil {

	/**
	 * The pattern prints a two-digit year, for example day/month/two-digit year.
	 */
	public static SimpleDateFormat simpleDateFormat2dd_MM_yyyy = new SimpleDateFormat(
			"dd/MM/yy");
	public static SimpleDateFormat simpleDateFormat2MM_yyyy = new SimpleDateFormat(
			"MM/yy");
	public static SimpleDateFormat simpleDateFormat2MM_DD = new SimpleDateFormat(
			"MM/dd");
	public static SimpleDateFormat simpleDateFormat2HH_mm = new SimpleDateFormat(
			"HH:mm");

	public static String getGMTDate() {
		return getGMTDate(new Date());
	}

	/**
	 * Formats in GMT with an English locale, so day and month names do not follow the device
	 * language; a null date returns null.
	 */
	public static String getGMTDate(Date date) {
		if (date == null) {
			return null;
		}
		DateFormat gmtFormat = new SimpleDateFormat(
				"E, dd MMM yyyy HH:mm:ss 'GMT'", Locale.ENGLISH);
		TimeZone gmtZone = TimeZone.getTimeZone("GMT");
		gmtFormat.setTimeZone(gmtZone);
		return gmtFormat.format(date);
	}

	public static Date getDateFromString(final String dateStr)
			throws ParseException {
		// The default pattern expects a date, a T, a time, a fractional-second field and a literal
		// Z, and reads the result as GMT.
		return getDateFromString("yyyy-MM-dd'T'HH:mm:ss.S'Z'", dateStr);
	}

	public static Date getGMTDateFromString(final String dateStr)
			throws ParseException {
		SimpleDateFormat gmtFormat = new SimpleDateFormat(
				"E, dd MMM yyyy HH:mm:ss 'GMT'", Locale.ENGLISH);
		gmtFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
		return gmtFormat.parse(dateStr);
	}

	public static Date getDateFromString(final String format,
			final String dateStr) throws ParseException {
		final SimpleDateFormat dateFormat = new SimpleDateFormat(format);
		// Parsing in GMT means the returned Date is the instant the string names in UTC, not in
		// the device zone.
		dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
		return dateFormat.parse(dateStr);
	}

	/**
	 * Days are compared as yyyyMMdd integers in the default zone; the earlier days come from the
	 * calendar. The same day gives HH:mm. One day earlier gives the yesterday label. Exactly six
	 * earlier gives a weekday name. Anything else gives dd/MM/yy.
	 */
	public static String long2ChatTime(long timeInmillis) {
		String result = null;
		int d1 = Integer.parseInt(simpleDateFormat2yyMMdd.format(new Date(
				timeInmillis)));
		int d2 = Integer.parseInt(simpleDateFormat2yyMMdd.format(new Date()));
		if (d1 == dayKey(-1)) {
			result = "昨天";
		} else if (d1 == d2) {
			result = simpleDateFormat2HH_mm.format(new Date(timeInmillis));
		} else if (d1 == dayKey(-6)) {
			Calendar calendar = Calendar.getInstance();
			calendar.setTimeInMillis(timeInmillis);
			// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 maps it onto
			// the 0 to 6 range of dayOfWeek2Chinese.
			result = dayOfWeek2Chinese(calendar.get(Calendar.DAY_OF_WEEK) - 1);
		} else {
			result = simpleDateFormat2dd_MM_yyyy
					.format(new Date(timeInmillis));
		}
		return result;
	}

	/**
	 * Takes 0 for Sunday through 6 for Saturday; any other value returns a fallback label.
	 */
	public static String dayOfWeek2Chinese(int day) {
		switch (day) {
		case 0:
			return "星期日";
		case 1:
			return "星期一";
		case 2:
			return "星期二";
		case 3:
			return "星期三";
		case 4:
			return "星期四";
		case 5:
			return "星期五";
		case 6:
			return "星期六";
		default:
			return "火星日";
		}
	}

	/**
	 * Produces "<day label>/HH:mm" on the 24-hour clock, so 15:07 shows as 15:07.
	 */
	public static StringBuilder getTime(long time) {
		StringBuilder chatTime = new StringBuilder();
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(time);
		chatTime.append(time2ChineseTomorrowAndAfterTomorrow(time));
		chatTime.append("/");
		// getNum zero-pads single digits, so a time of 9:05 is appended as 09:05.
		chatTime.append(getNum(cal.get(Calendar.HOUR_OF_DAY)));
		chatTime.append(":");
		chatTime.append(getNum(cal.get(Calendar.MINUTE)));
		return chatTime;
	}

	public static String getNum(int num) {
		if (num < 10) {
			return "0" + num;
		} else {
			return String.valueOf(num);
		}
	}

	// 1 minute = 60 seconds
	// 1 hour = 60 x 60 = 3600
	// 1 day = 3600 x 24 = 86400
	// 1 week = 86400 x 7 = 604800
	// 1 month = 86400 x 30 = 2592000
	// 1 year = 86400 x 365 = 31536000
	static long inMinute = 60;
	static long inHour = inMinute * 60;
	static long inDay = inHour * 24;
	static long inWeek = inDay * 7;
	static long inMonth = inDay * 30;
	static long inYear = inDay * 365;

	/**
	 * 长整形转时间
	 * 
	 * @param tm
	 */
	public static String matchDateTimeAgo(Long tm) {
		StringBuffer date = new StringBuffer();
		// Elapsed time is counted in whole seconds. A timestamp in the future gives a negative
		// count, which falls into the seconds branch, and a null tm throws when it is unboxed.
		Long agoTm = (Calendar.getInstance().getTimeInMillis() - tm) / 1000;
		if (agoTm <= inDay) {
			if (agoTm <= inMinute) {
				date.append(agoTm).append(" seconds");
				return date.toString();
			} else if (agoTm <= inHour) {
				int ago = (int) (agoTm / inMinute);
				date.append(ago).append(" minutes");
				return date.toString();
			} else {
				int ago = (int) (agoTm / inHour);
				date.append(ago).append(" hours");
				return date.toString();
			}
		} else if (agoTm <= inWeek) {
			// Each bucket divides by its own unit; for example, 90000 seconds is more than one day
			// but within a week, so it shows as 1 days.
			int ago = (int) (agoTm / inDay);
			date.append(ago).append(" days");
			return date.toString();
		} else if (agoTm <= inMonth) {
			// Between one week and 30 days the count is given in weeks; for example, 20 days
			// (1728000 s) gives 2 weeks.
			int ago = (int) (agoTm / inWeek);
			date.append(ago).append(" weeks");
			return date.toString();
		} else if (agoTm <= inYear) {
			int ago = (int) (agoTm / inMonth);
			date.append(ago).append(" months");
			return date.toString();
		} else {
			int ago = (int) (agoTm / inYear);
			date.append(ago).append(" years");
			return date.toString();
		}
	}

	/**
	 * The field is declared after the methods that use it, but it is initialised when the class
	 * loads, before any of those methods can run.
	 */
	public static SimpleDateFormat simpleDateFormat2yyMMdd = new SimpleDateFormat(
			"yyyyMMdd");

	/**
	 * Calendar arithmetic lets the offset cross month and year ends. For example, on the first of
	 * a month an offset of -1 gives the previous month's last day, which subtracting from the
	 * yyyyMMdd integer could not.
	 */
	private static int dayKey(int offsetDays) {
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.DAY_OF_YEAR, offsetDays);
		return Integer.parseInt(simpleDateFormat2yyMMdd.format(calendar.getTime()));
	}

	public static String time2ChineseTomorrowAndAfterTomorrow(long timeInmillis) {
		String result = null;
		int d1 = Integer.parseInt(simpleDateFormat2yyMMdd.format(new Date(
				timeInmillis)));
		int d2 = Integer.parseInt(simpleDateFormat2yyMMdd.format(new Date()));
		// Only today and the next two days get relative labels; any other day falls back to MM/dd,
		// with no year.
		if (d1 == d2) {
			result = "今天";
		} else if (d1 == dayKey(1)) {
			result = "明天";
		} else if (d1 == dayKey(2)) {
			result = "后天";
		} else {
			result = simpleDateFormat2MM_DD.format(new Date(timeInmillis));
		}
		return result;
	}

}
