/*
 * Formats and splits millisecond times in the device's default time zone, using the Chinese
 * locale, so weekday names come out in Chinese. Each call builds a new SimpleDateFormat; that
 * class is not thread-safe, so sharing none keeps calls independent across threads.
 */
package com.account.book.quanzi.utils;

import com.account.book.quanzi.utils.kt.DateExtKt;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Dates and times of records, in the device's time zone.
 */
public class DateUtils {

    public static String formatDate(long time) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(time));
    }

    /**
     * The same form as formatDate(long); month is 1 for January.
     */
    public static String formatDate(int year, int month, int day) {
        // Pads without checking the date; e.g. (2031, 3, 5) gives 2031-03-05, and day 32 is
        // printed unchanged.
        return String.format(Locale.CHINA, "%04d-%02d-%02d", year, month, day);
    }

    public static String formatTime(long time) {
        return new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date(time));
    }

    public static String formatDateTime(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(time));
    }

    public static String getDateText(long time) {
        // E.g. 2031年3月5日 followed by the weekday, with no zero padding on month or day.
        return new SimpleDateFormat("yyyy年M月d日 EEEE", Locale.CHINA).format(new Date(time));
    }

    public static String getPersonalExpenseDetailDate(long time) {
        return new SimpleDateFormat("yyyy年M月d日 EEEE HH:mm", Locale.CHINA).format(new Date(time));
    }

    public static String getTrackTime(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(time));
    }

    /**
     * 2031.03.05
     */
    public static String getyyyyMMdd4(long time) {
        return DateExtKt.formatDotDate(time);
    }

    public static long getSystemCurrentTime() {
        return System.currentTimeMillis();
    }

    public static int getYear(long time) {
        return calendar(time).get(Calendar.YEAR);
    }

    /**
     * 1 for January.
     */
    public static int getMonth(long time) {
        // Calendar months start at 0, hence the +1.
        return calendar(time).get(Calendar.MONTH) + 1;
    }

    private static Calendar calendar(long time) {
        // The default calendar for the device's time zone and locale, so year and month follow
        // local time.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        return calendar;
    }
}
