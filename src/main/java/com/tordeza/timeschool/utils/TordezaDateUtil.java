/*
 * Static helpers that turn millisecond timestamps into display labels, such as chat times, today
 * and tomorrow words, elapsed ages from seconds to years, and activity start and end phrases, and
 * that convert Dates to and from GMT strings. Calendar-day tests format dates as yyyyMMdd integers
 * in the device time zone. activityChoiceStartTime, activityChoiceEndTime and dataClearHMS instead
 * count whole UTC days since the epoch. The parsing methods build a new formatter per call, while
 * the display methods reuse the shared static formatters.
 */
package com.tordeza.timeschool.utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class TordezaDateUtil {
  public static SimpleDateFormat simpleDateFormat2dd_MM_yyyy =
      new SimpleDateFormat("dd/MM/yy");

  public static SimpleDateFormat simpleDateFormat2YYYYMMDD =
      new SimpleDateFormat("yyyy/MM/dd");

  public static SimpleDateFormat simpleDateFormat2MM_yyyy =
      new SimpleDateFormat("MM/yy");

  public static SimpleDateFormat simpleDateFormatChineseMMDD =
      new SimpleDateFormat("MM月dd日");

  public static SimpleDateFormat simpleDateFormatChineseMD =
      new SimpleDateFormat("M月d日");

  public static SimpleDateFormat simpleDateFormat2MM_DD =
      new SimpleDateFormat("MM/dd");

  public static SimpleDateFormat simpleDateFormat2HH_mm =
      new SimpleDateFormat("HH:mm");

  /**
   * This formatter always gives the full weekday name in Chinese; the other shared formatters use
   * the device default locale.
   */
  public static SimpleDateFormat dateEEEE =
      new SimpleDateFormat("EEEE", Locale.CHINA);

  /**
   * These units are in seconds, matching the second count in matchDateTimeAgo; a month is fixed at
   * 30 days and a year at 365.
   */
  static long inMinute = 60L;
  static long inHour = inMinute * 60L;
  static long inDay = inHour * 24L;
  static long inWeek = inDay * 7;
  static long inMonth = inDay * 30;
  static long inYear = inDay * 365;

  public static String getGMTDate() {
    return getGMTDate(new Date());
  }

  /**
   * Builds a fresh formatter pinned to GMT and English names, giving short day name, day, short
   * month name, year, time and the literal GMT. A null date returns null.
   */
  public static String getGMTDate(Date date) {
    if (date == null) return null;
    DateFormat simpleDateFormat =
        new SimpleDateFormat("E, dd MMM yyyy HH:mm:ss 'GMT'", Locale.ENGLISH);
    simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
    return simpleDateFormat.format(date);
  }

  public static Date getDateFromString(String dateString)
      throws ParseException {
    // Reads the text as GMT through the two-argument overload. The trailing Z is a literal, so it
    // is not parsed as a zone, and text that doesn't match throws ParseException.
    return getDateFromString("yyyy-MM-dd'T'HH:mm:ss.S'Z'", dateString);
  }

  public static Date getGMTDateFromString(String dateString)
      throws ParseException {
    SimpleDateFormat simpleDateFormat =
        new SimpleDateFormat("E, dd MMM yyyy HH:mm:ss 'GMT'", Locale.ENGLISH);
    simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
    return simpleDateFormat.parse(dateString);
  }

  public static Date getDateFromString(String dateFormat, String dateString)
      throws ParseException {
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat(dateFormat);
    simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
    return simpleDateFormat.parse(dateString);
  }

  /**
   * Eight-digit yyyyMMdd keys compare as ints in calendar order. The field is declared after the
   * methods but is initialised with the other static fields before any method runs.
   */
  public static SimpleDateFormat simpleDateFormat2yyMMdd =
      new SimpleDateFormat("yyyyMMdd");

  /**
   * Gives the key for today plus offsetDays in the default zone. Calendar.add rolls the month and
   * year, so an offset of -1 on a month's first day gives the previous month's last day.
   */
  private static int dayKey(int offsetDays) {
    Calendar calendar = Calendar.getInstance();
    calendar.add(Calendar.DAY_OF_YEAR, offsetDays);
    return Integer.parseInt(simpleDateFormat2yyMMdd.format(calendar.getTime()));
  }

  /**
   * Days are compared as yyyyMMdd read as an integer; the earlier days come from the calendar.
   * The same day shows HH:mm, the day before shows "昨天", and exactly six days earlier shows the
   * weekday name. Anything else shows dd/MM/yy.
   */
  public static String long2ChatTime(long l) {
    // Yesterday is tested first, then today. A future day, or a day two to five days back or seven
    // or more back, falls through to dd/MM/yy.
    int day = Integer.parseInt(simpleDateFormat2yyMMdd.format(new Date(l)));
    int nowDay =
        Integer.parseInt(simpleDateFormat2yyMMdd.format(new Date()));
    return day == dayKey(-1)
        ? "昨天"
        : day == nowDay ? simpleDateFormat2HH_mm.format(new Date(l))
            : day == dayKey(-6) ? dateEEEE.format(new Date(l))
                : simpleDateFormat2dd_MM_yyyy.format(new Date(l));
  }

  /**
   * Numbering runs from 0 for Sunday to 6 for Saturday, unlike Calendar.DAY_OF_WEEK, which runs
   * from 1 to 7. Any other value gives the fallback string.
   */
  public static String dayOfWeek2Chinese(int dayOfWeek) {
    String str;

    switch (dayOfWeek) {
      case 0:
        str = "星期日";
        break;
      case 1:
        str = "星期一";
        break;
      case 2:
        str = "星期二";
        break;
      case 3:
        str = "星期三";
        break;
      case 4:
        str = "星期四";
        break;
      case 5:
        str = "星期五";
        break;
      case 6:
        str = "星期六";
        break;
      default:
        str = "火星日";
        break;
    }

    return str;
  }

  /**
   * Short weekday forms with the same numbering, where 0 is Sunday; activityChoiceStartTime uses
   * it.
   */
  public static String dayOfWeek2ChineseSimple(int dayOfWeek) {
    String str;

    switch (dayOfWeek) {
      case 0:
        str = "周日";
        break;
      case 1:
        str = "周一";
        break;
      case 2:
        str = "周二";
        break;
      case 3:
        str = "周三";
        break;
      case 4:
        str = "周四";
        break;
      case 5:
        str = "周五";
        break;
      case 6:
        str = "周六";
        break;
      default:
        str = "火星日";
        break;
    }

    return str;
  }

  /**
   * get Time
   */
  public static StringBuilder getTime(long timestamp) {

    StringBuilder str = new StringBuilder();

    Calendar ca = Calendar.getInstance();

    ca.setTimeInMillis(timestamp);

    // The day word uses the same default zone as ca, so the date part and the time part agree.
    str.append(time2ChineseTomorrowAndAfterTomorrow(timestamp));

    str.append("/");
    // Calendar.HOUR_OF_DAY is the 24-hour field (0-23), so 15:05 tomorrow looks like "明天/15:05".
    str.append(getNum(ca.get(Calendar.HOUR_OF_DAY)));
    str.append(":");
    //分钟
    str.append(getNum(ca.get(Calendar.MINUTE)));

    return str;
  }

  /**
   * Pads 0 to 9 to two digits, so 5 gives "05" and 12 stays "12".
   */
  public static String getNum(int num) {
    String strNum = "";
    if (num < 10) {
      strNum = "0" + num;
    } else {
      strNum = String.valueOf(num);
    }
    return strNum;
  }

  public static String matchDateTimeAgo(Long tm) {
    StringBuffer date = new StringBuffer();
    // Elapsed whole seconds. A null tm throws on unboxing, and a future tm gives a negative count
    // that lands in the seconds branch.
    Long agoTm = (Calendar.getInstance().getTimeInMillis() - tm) / 1000;
    int ago;
    // Every bound is inclusive: 3600 s is still "60 minutes", 90000 s (25 h) gives "1 days", and 8
    // days gives "1 weeks".
    if (agoTm <= inDay) {
      if (agoTm <= inMinute) {
        date.append(agoTm);
        date.append(" seconds");
      } else if (agoTm <= inHour) {
        ago = (int) (agoTm / inMinute);
        date.append(ago);
        date.append(" minutes");
      } else {
        ago = (int) (agoTm / inHour);
        date.append(ago);
        date.append(" hours");
      }
    } else if (agoTm <= inWeek) {
      ago = (int) (agoTm / inDay);
      date.append(ago);
      date.append(" days");
    } else if (agoTm <= inMonth) {
      ago = (int) (agoTm / inWeek);
      date.append(ago);
      date.append(" weeks");
    } else if (agoTm <= inYear) {
      ago = (int) (agoTm / inMonth);
      date.append(ago);
      date.append(" months");
    } else {
      ago = (int) (agoTm / inYear);
      date.append(ago);
      date.append(" years");
    }
    return date.toString();
  }

  /**
   * Compares yyyyMMdd days; tomorrow and the day after come from the calendar, so they also hold
   * across month and year ends. Today, +1 and +2 get words, and other days get MM/dd.
   */
  public static String time2ChineseTomorrowAndAfterTomorrow(long time) {
    int day = Integer.parseInt(simpleDateFormat2yyMMdd.format(new Date(time)));
    int nowDay = Integer.parseInt(simpleDateFormat2yyMMdd.format(new Date()));
    return day == nowDay ? "今天"
        : day == dayKey(1) ? "明天"
            : day == dayKey(2) ? "后天" : simpleDateFormat2MM_DD.format(new Date(time));
  }

  public static String activityChoiceStartTime(long time) {

    StringBuffer stringBuffer = new StringBuffer();
    Calendar c = Calendar.getInstance();
    c.setTimeInMillis(time);
    Calendar now = Calendar.getInstance();
    now.setTime(new Date());

    // Whole UTC days since the epoch, for the target and for now. Integer division floors positive
    // times, so both counts roll over at UTC midnight, not at local midnight.
    long startDay = (time / 24 / 60 / 60) / 1000;
    long day = (now.getTimeInMillis() / 24 / 60 / 60) / 1000;
    // DAY_OF_WEEK runs from 1 (Sunday) to 7. Adding it to the day difference puts the target on a
    // Sunday-started grid, where 1 to 7 means this week and 8 to 14 means next week.
    int week = now.get(Calendar.DAY_OF_WEEK);

    // Example: today is Wednesday (week 4). A target 3 days out sums to 7, giving "this week" with
    // index 6, Saturday. A target 5 days out sums to 9, giving "next week" with 9 - 8 = 1, Monday.
    if (startDay - day + week > 14) {
      stringBuffer.append(simpleDateFormatChineseMMDD.format(new Date(time)));
    } else if (startDay - day + week > 7) {
      stringBuffer.append("下");
      stringBuffer.append(dayOfWeek2ChineseSimple((int) ((startDay - day + week) - 8)));
    } else {
      stringBuffer.append("本");
      stringBuffer.append(dayOfWeek2ChineseSimple((int) ((startDay - day + week) - 1)));
    }
    stringBuffer.append("开始");

    return stringBuffer.toString();
  }

  public static String activityChoiceEndTime(long time) {

    StringBuffer stringBuffer = new StringBuffer();
    Calendar c = Calendar.getInstance();
    c.setTimeInMillis(time);
    Calendar now = Calendar.getInstance();
    now.setTime(new Date());

    long startDay = (time / 24 / 60 / 60) / 1000;
    long day = (now.getTimeInMillis() / 24 / 60 / 60) / 1000;

    // Differences of up to 30 days print as the count followed by 天, and later dates print as
    // MM月dd日.
    if (startDay - day > 30) {
      stringBuffer.append(simpleDateFormatChineseMMDD.format(new Date(time)));
    } else {
      stringBuffer.append(startDay - day);
      stringBuffer.append("天");
    }
    stringBuffer.append("结束");
    return stringBuffer.toString();
  }

  /**
   * 将时间戳从日期中舍弃
   */
  public static long dataClearHMS(long time) {
    // Floors to the start of the UTC day. The day count fits in an int, and day * HMS widens back
    // to long because HMS is long. Example: 90000000 ms (25 h) gives 86400000.
    final long HMS = 24 * 60 * 60 * 1000;
    int day = (int) (time / HMS);
    return day * HMS;
  }
}
