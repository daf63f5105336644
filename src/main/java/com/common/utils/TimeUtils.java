/*
 * Converts between date strings, epoch milliseconds and Calendar fields, and formats durations and
 * relative times for display. Parsing and formatting go through dateTimeStamp and getDateToString,
 * both with Locale.CHINA and the default time zone; getTimeIsTodayOrTomorrow and getBeforeTime are
 * built on them. A parse failure comes back as 0, which getBeforeTime checks so it can return the
 * raw text instead.
 */
package com.common.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {
    /**
     * Indexed by DAY_OF_WEEK minus one, since Calendar numbers Sunday as 1 through Saturday as 7.
     */
    private static final String[] WEEK = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    /**
     * Milliseconds of a date string read with the pattern; 0 when it can't be read. Lenient, so
     * unpadded dates such as 2024-3-5 read as well.
     */
    public static long dateTimeStamp(String date, String pattern) {
        try {
            // A new formatter on each call, because SimpleDateFormat keeps mutable state; parse
            // reads from the start of the text and can stop before trailing characters.
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(date).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    public static String getDateToString(long milliseconds, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(milliseconds));
    }

    public static int getMonthHasDay(int month, int year) {
        Calendar calendar = Calendar.getInstance();
        // clear resets the time fields so only the year and month set below count; month comes in
        // 1-based and Calendar wants 0-based, e.g. month 2 of a leap year gives 29.
        calendar.clear();
        calendar.set(year, month - 1, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    public static String getWeek(long milliseconds) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(milliseconds);
        return getWeek(calendar);
    }

    public static String getWeek(Calendar calendar) {
        return WEEK[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /**
     * "今天" or "明天" for those days, otherwise the date as MM-dd.
     */
    public static String getTimeIsTodayOrTomorrow(String date, String pattern) {
        long day = dateTimeStamp(date, pattern);
        // Today's midnight, made by formatting now as a day and parsing it back, so day equals it
        // only when the date's pattern also leaves out the time of day.
        long today = dateTimeStamp(getDateToString(System.currentTimeMillis(), "yyyy-MM-dd"), "yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(today);
        // Adding one calendar day rather than a fixed 86,400,000 ms keeps tomorrow's midnight
        // correct across daylight-saving changes.
        calendar.add(Calendar.DATE, 1);
        if (day == today) {
            return "今天";
        } else if (day == calendar.getTimeInMillis()) {
            return "明天";
        }
        // An unreadable date parses as 0 and shows the epoch's day, e.g. 01-01 in time zones at or
        // ahead of UTC.
        return getDateToString(day, "MM-dd");
    }

    /**
     * A duration in milliseconds as mm:ss, or HH:mm:ss from one hour on.
     */
    public static String generateTime(long time) {
        // Only whole seconds count: 3,725,000 ms is 3725 s, which is 1 h, 2 min and 5 s, giving
        // 01:02:05, while 125,000 ms gives 02:05.
        long totalSeconds = time / 1000;
        long seconds = totalSeconds % 60;
        long minutes = totalSeconds / 60 % 60;
        long hours = totalSeconds / 3600;
        return hours > 0 ? String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds)
                : String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    /**
     * Widened to long so int callers get the same formatting.
     */
    public static String generateTime(int time) {
        return generateTime((long) time);
    }

    /**
     * How long ago a yyyy-MM-dd HH:mm:ss time was: 刚刚, N分钟前, N小时前, N天前, or the date.
     */
    public static String getBeforeTime(String time) {
        long then = dateTimeStamp(time, "yyyy-MM-dd HH:mm:ss");
        // Text that can't be read is returned unchanged.
        if (then == 0) {
            return time;
        }
        // Whole minutes elapsed: 90 minutes gives 1小时前 and 2,880 minutes gives 2天前. A time in the
        // future gives a negative count and so 刚刚.
        long minutes = (System.currentTimeMillis() - then) / 60000;
        if (minutes < 1) {
            return "刚刚";
        } else if (minutes < 60) {
            return minutes + "分钟前";
        } else if (minutes < 24 * 60) {
            return minutes / 60 + "小时前";
        } else if (minutes < 30 * 24 * 60) {
            return minutes / (24 * 60) + "天前";
        }
        // From 30 days on, the plain date is shown.
        return getDateToString(then, "yyyy-MM-dd");
    }
}
