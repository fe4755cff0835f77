/*
 * Formats durations given in seconds. timeToString gives a coarse hours-and-minutes text that
 * never shows zero minutes when under an hour. timeToStringForCharge gives a zero-padded HH:MM:SS
 * clock.
 */
package com.evrilin.chargemap.utils;

/**
 * description: 时间格式化
 */
public class DateUtils {
  public static final int TIME_SECONDS = 1;
  public static final int TIME_MINUTE = 60 * TIME_SECONDS;
  public static final int TIME_HOUR = 60 * TIME_MINUTE;

  /**
   * Under an hour, seconds are dropped and a minimum of 1 minute is shown (30 gives "1分钟").
   * Otherwise 7500 gives "2小时5分".
   */
  public static String timeToString(long time) {
    long h = time / TIME_HOUR;
    long m = (time % TIME_HOUR) / TIME_MINUTE;

    StringBuilder builder = new StringBuilder();
    if (h == 0) {
      if (m == 0) {
        m = 1;
      }
      builder.append(m).append("分钟");
    } else {
      builder.append(h).append("小时");
      builder.append(m).append("分");
    }
    return builder.toString();
  }

  /**
   * Example: 3725 splits into 1 h, 2 min and 5 s, giving "01:02:05". Hours are not capped, so 100
   * or more hours print three digits.
   */
  public static String timeToStringForCharge(long time) {
    if (time == 0) {
      return "00:00:00";
    }
    int h = (int) (time / TIME_HOUR);
    time -= h * TIME_HOUR;
    int m = (int) (time / TIME_MINUTE);
    time -= m * TIME_MINUTE;
    int s = (int) (time);
    if (h == 0) {
      if (m == 0) {
        return "00:00:" + getNumStr(s);
      } else {
        return "00:" + getNumStr(m) + ":" + getNumStr(s);
      }
    } else {
      return getNumStr(h) + ":" + getNumStr(m) + ":" + getNumStr(s);
    }
  }

  /**
   * Pads values below 10 with one leading zero, for example 7 gives "07".
   */
  public static String getNumStr(int i) {
    if (i < 10) {
      return "0" + i;
    } else {
      return String.valueOf(i);
    }
  }
}
