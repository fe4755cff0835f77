/*
 * Converts date strings between the TIMEFORMAT patterns and compares them with the current date,
 * using SimpleDateFormat in the default locale and time zone. Most converters call StringToDate,
 * or ConvertToDate followed by ConvertToString, with one pattern to parse and one to format. A
 * parse failure is printed and swallowed: converters return the input unchanged and the predicates
 * return false. Every call builds its own formatter, so no SimpleDateFormat instance is shared
 * between threads. The last two methods format millisecond durations as HH:MM:SS.
 */
package com.evrilin.common.utils;

import android.annotation.SuppressLint;
import android.os.SystemClock;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Formatter;

/**
 * 日期操作类
 */
@SuppressLint("SimpleDateFormat")
@SuppressWarnings("unused")
public class DateUtils {

    /**
     * These patterns are paired by the converters below. TIMEFORMAT5 and TIMEFORMAT8 contain
     * literal Chinese characters, which the input must contain as well.
     */
    public static final String TIMEFORMAT1 = "MM-dd";

    public static final String TIMEFORMAT2 = "yyyy-MM-dd HH:mm:ss";

    public static final String TIMEFORMAT3 = "HH:mm";

    public static final String TIMEFORMAT4 = "yyyy-MM-dd";

    public static final String TIMEFORMAT5 = "yyyy年MM月";

    public static final String TIMEFORMAT6 = "MM";

    public static final String TIMEFORMAT7 = "yyyy";

    public static final String TIMEFORMAT8 = "yyyy年MM月dd日";

    public static final String TIMEFORMAT9 = "yyyy-MM-dd HH:mm";

    public DateUtils() {

    }

    /**
     * 获取当前的时间 yyyy-MM-dd HH:mm:ss
     * 
     * @return
     */
    public static String getCurrentTimeString() {
        // A new SimpleDateFormat is created per call because the class keeps mutable state and is
        // not safe to share across threads.
        return new SimpleDateFormat(TIMEFORMAT2).format(new Date(System.currentTimeMillis()));
    }

    /**
     * 获取当前的时间 HH:mm
     *
     * @return
     */
    public static String getCurrentTimeHMString() {
        return new SimpleDateFormat(TIMEFORMAT3).format(new Date(System.currentTimeMillis()));
    }

    /**
     * 获取当前年份 yyyy
     *
     * @return
     */
    public static String getCurrentYearString() {
        return new SimpleDateFormat(TIMEFORMAT7).format(new Date(System.currentTimeMillis()));
    }

    /**
     * 获取当前的时间 yyyy-MM-dd
     * 
     * @return
     */
    public static String getCurrentTimeYYHMString() {
        return new SimpleDateFormat(TIMEFORMAT4).format(new Date(System.currentTimeMillis()));
    }

    /**
     * 将时间戳转换成 yyyy-MM-dd HH:mm:ss
     * 
     * @return
     */
    public static String getLongTimeString(long timeLong) {
        return new SimpleDateFormat(TIMEFORMAT2).format(new Date(timeLong));
    }

    /**
     * 将yyyy-mm-dd HH:mm:ss 转换成 mm-dd 格式
     * 
     * @param time
     * @return
     */
    public static String getMMDDDate(String time) {
        return StringToDate(time, TIMEFORMAT2, TIMEFORMAT1);
    }

    /**
     * 将yyyy-mm-dd HH:mm:ss 转换成 HH:mm 格式
     * 
     * @param time
     * @return
     */
    public static String getHHMMDate(String time) {
        return StringToDate(time, TIMEFORMAT2, TIMEFORMAT3);
    }

    /**
     * 将yyyy-mm-dd HH:mm:ss 转换成 yyyy年mm月 格式
     * 
     * @param time
     * @return
     */
    public static String getYYMMDate(String time) {
        return StringToDate(time, TIMEFORMAT2, TIMEFORMAT5);
    }

    /**
     * 将yyyy年mm月 转换成 mm 格式
     * 
     * @param time
     * @return
     */
    public static String getMMDate(String time) {
        return StringToDate(time, TIMEFORMAT5, TIMEFORMAT6);
    }

    /**
     * 将yyyy年mm月 转换成 yyyy 格式
     * 
     * @param time
     * @return
     */
    public static String getYYYYDate(String time) {
        return StringToDate(time, TIMEFORMAT5, TIMEFORMAT7);
    }

    /**
     * 将yyyy年mm月dd日 转换成 yyyy-mm-dd HH:mm:ss 格式
     *
     * @param time
     * @return
     */
    public static String getYMDHMSDate(String time) {
        // The parsed value carries no time of day, so the result always ends in 00:00:00.
        return StringToDate(time, TIMEFORMAT8, TIMEFORMAT2);
    }

    /**
     * 将yyyy-mm-dd HH:mm:ss 转换成 yyyy-mm-dd 格式
     *
     * @param time
     * @return
     */
    public static String getYYMMDDDate(String time) {
        return StringToDate(time, TIMEFORMAT2, TIMEFORMAT4);
    }

    /**
     * 将yyyy-mm-dd 转换成 yyyy-mm-dd HH:mm:ss 格式
     *
     * @param time
     * @return
     */
    public static String getYYMMDD42Date(String time) {
        // As with getYMDHMSDate, the time part comes out as 00:00:00 because only the date was
        // parsed.
        return StringToDate(time, TIMEFORMAT4, TIMEFORMAT2);
    }

    /**
     * 将字符串日期类型转换为 SimpleDateFormat(formatType).format(formatDate)
     * 
     * @param time 需要转换的字符串 e.g. 2012-09-11 14:35:00
     * @param formatType 格式化类型 TIMEFORMAT2 = "yyyy-MM-dd HH:mm:ss"
     * @param formatType1 格式化类型 TIMEFORMAT1 = "MM-dd" ;TIMEFORMAT2 = "yyyy-MM-dd HH:mm:ss"
     * @return
     */
    public static String StringToDate(String time, String formatType, String formatType1) {
        // parse(String) reads from the start of the text and can stop before the end, and the
        // default formatter is lenient. A string with extra trailing text or out-of-range fields
        // may therefore still parse.
        DateFormat formatter = new SimpleDateFormat(formatType);
        Date date = null;
        try {
            date = formatter.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
            // On failure the input comes back unchanged, so a caller cannot tell a failed
            // conversion from a string that was already in the target format.
            return time;
        }
        return new SimpleDateFormat(formatType1).format(date);
    }

    /**
     * 判断此日期是否是今天
     * 
     * @param date 日期字符串
     * @return true 是今天 false 不是今天
     */
    public static boolean isToday(String date) {
        boolean is = false;
        try {
            Calendar now = Calendar.getInstance();
            now.setTime(new Date(System.currentTimeMillis()));
            Calendar c = Calendar.getInstance();
            // Any exception from parsing, including an unparseable or null string, is caught below
            // and leaves the result false.
            c.setTime(ConvertToDate(date, DateUtils.TIMEFORMAT2));

            // Both year and day-of-year must match. Day-of-year alone would also match the same
            // day in another year.
            if (c.get(Calendar.YEAR) == now.get(Calendar.YEAR) && c.get(Calendar.DAY_OF_YEAR) - now.get(Calendar.DAY_OF_YEAR) == 0) {
                is = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return is;
    }

    /**
     * 判断此日期是否是昨天
     * 
     * @param date 日期字符串
     * @return true 是昨天 false 不是昨天
     */
    public static boolean isYesterday(String date) {
        boolean is = false;
        try {
            Calendar now = Calendar.getInstance();
            now.setTime(new Date(System.currentTimeMillis()));
            // 退回一天，以便跨年时也能正确比较
            now.add(Calendar.DATE, -1);
            Calendar c = Calendar.getInstance();
            c.setTime(ConvertToDate(date, DateUtils.TIMEFORMAT2));

            // Only calendar fields are compared, so the time of day on either side does not
            // matter.
            if (c.get(Calendar.YEAR) == now.get(Calendar.YEAR) && c.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR)) {
                is = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return is;
    }

    /**
     * 判断此日期是否是今年
     *
     * @param date 日期字符串
     * @return true 是今年 false 不是今年
     */
    public static boolean isCurrentYear(String date) {
        boolean is = false;
        try {
            Calendar now = Calendar.getInstance();
            now.setTime(new Date(System.currentTimeMillis()));

            Calendar c = Calendar.getInstance();
            c.setTime(ConvertToDate(date, DateUtils.TIMEFORMAT2));

            // Only the year is compared, so any parseable timestamp from the current year counts.
            if (c.get(Calendar.YEAR) == now.get(Calendar.YEAR)) {
                is = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return is;
    }

    /**
     * 获取给定时间的上一天
     * 
     * @param date 日期字符串
     * @return 上一天的日期
     */
    public static String getLastDayDate(String date) {
        Date d = null;
        try {
            // Only a leading yyyy-MM-dd is used, and any time part is lost in the returned string.
            d = ConvertToDate(date, DateUtils.TIMEFORMAT4);
        } catch (Exception e) {
            e.printStackTrace();
            return date;
        }
        Calendar c = Calendar.getInstance();
        c.setTime(d);
        int day = c.get(Calendar.DATE);
        // The Calendar is lenient, so day 1 minus one becomes day 0, which rolls to the last day
        // of the previous month (and year).
        c.set(Calendar.DATE, day - 1);
        return ConvertToString(c.getTime(), DateUtils.TIMEFORMAT4);
    }

    /**
     * 获取给定时间的下一天
     * 
     * @param date 日期字符串
     * @return 下一天的日期
     */
    public static String getNextDayDate(String date) {
        Date d = null;
        try {
            d = ConvertToDate(date, DateUtils.TIMEFORMAT4);
        } catch (Exception e) {
            e.printStackTrace();
            return date;
        }
        Calendar c = Calendar.getInstance();
        c.setTime(d);
        int day = c.get(Calendar.DATE);
        // Likewise, going past the month's length rolls into the first day of the following month.
        c.set(Calendar.DATE, day + 1);
        return ConvertToString(c.getTime(), DateUtils.TIMEFORMAT4);
    }

    /**
     * 获取给定时间的上个月份
     * 
     * @param date 日期字符串
     * @return 上一个月
     */
    public static String getLastMonthDate(String date) {
        Date d = null;
        try {
            d = ConvertToDate(date, DateUtils.TIMEFORMAT5);
        } catch (Exception e) {
            e.printStackTrace();
            return date;
        }
        Calendar c = Calendar.getInstance();
        c.setTime(d);
        // add() carries across the year boundary, so month 1 moves to month 12 of the previous
        // year. Parsing yyyy年MM月 sets the day to 1, so month length never clamps the result.
        c.add(Calendar.MONTH, -1);
        return ConvertToString(c.getTime(), DateUtils.TIMEFORMAT5);
    }

    /**
     * 获取给定时间的下个月份
     * 
     * @param date 日期字符串
     * @return 下个月
     */
    public static String getNextMonthDate(String date) {
        Date d = null;
        try {
            d = ConvertToDate(date, DateUtils.TIMEFORMAT5);
        } catch (Exception e) {
            e.printStackTrace();
            return date;
        }
        Calendar c = Calendar.getInstance();
        c.setTime(d);
        c.add(Calendar.MONTH, 1);
        return ConvertToString(c.getTime(), DateUtils.TIMEFORMAT5);
    }

    /**
     * 将日期转换成字符串
     * 
     * @param d
     * @param style yyyy-MM-dd HH:mm:ss
     * @return
     */
    public static String ConvertToString(Date d, String style) {
        SimpleDateFormat sdf = new SimpleDateFormat(style);
        return sdf.format(d);
    }

    /**
     * 将字符串转换成日期
     * 
     * @param d
     * @param style yyyy-MM-dd HH:mm:ss
     * @return
     * @throws Exception
     */
    public static Date ConvertToDate(String d, String style) throws Exception {
        SimpleDateFormat sdf = new SimpleDateFormat(style);
        // Declares a broad throws Exception, which is why every caller wraps it in try/catch.
        return sdf.parse(d);
    }

    /**
     * Millisecond units, unlike the second-based constants in DataUtils. They are used by
     * getRemainTime and getAddTime.
     */
    public static final int TIME_SECONDS = 1000;
    public static final int TIME_MINUTE = 60 * TIME_SECONDS;
    public static final int TIME_HOUR = 60 * TIME_MINUTE;

    public static String getRemainTime(long time) {
        // The input is milliseconds, e.g. 3725000 gives second 5, minute 2 and hour 1, which
        // prints as "01:02:05". Hours do not wrap at 24.
        long second = (time / TIME_SECONDS) % 60;
        long minute = (time / TIME_SECONDS / 60) % 60;
        long hour = (time / TIME_SECONDS / 60 / 60);
        return new Formatter().format("%02d:%02d:%02d", hour, minute, second).toString();
    }

    public static String getAddTime(long milliseconds) {
        // The argument must be an earlier SystemClock.elapsedRealtime() reading, not wall-clock
        // time. The elapsed span is truncated to whole seconds, e.g. 90500 ms later gives 90 s,
        // which prints as "00:01:30".
        int time = (int) ((SystemClock.elapsedRealtime() - milliseconds) / TIME_SECONDS);
        String hours;
        String seconds;
        String minutes;
        hours = new DecimalFormat("00").format(time / 60 / 60);
        minutes = new DecimalFormat("00").format(time / 60 % 60);
        seconds = new DecimalFormat("00").format(time % 60);
        return hours + ":" + minutes + ":" + seconds;
    }
}
