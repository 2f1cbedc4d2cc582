package com.cydavio.mylibrary.commonutils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间格式化。formatData 和 getChatTimeStr 等按秒的时间戳，formatDataF、getCustomTime 按毫秒
 */
public class TimeUtil {
    public static final String dateFormatYMD = "yyyy-MM-dd";
    public static final String dateFormatYMD2 = "yyyy/MM/dd";
    public static final String dateFormatYMD_Dian = "yyyy.MM.dd";
    public static final String dateFormatYMDHMS = "yyyy-MM-dd HH:mm:ss";
    public static final String dateFormatY_M_DHM = "yyyy-MM-dd HH:mm";
    public static final String dateFormatYMDHMofChinese = "yyyy年MM月dd日 HH:mm";

    public static String getStringByFormat(Date date, String format) {
        return new SimpleDateFormat(format, Locale.getDefault()).format(date);
    }

    /** Milliseconds since the epoch formatted with format. */
    public static String formatDataF(String format, long millis) {
        return getStringByFormat(new Date(millis), format);
    }

    /** Seconds since the epoch formatted with format. */
    public static String formatData(String format, long seconds) {
        return formatDataF(format, seconds * 1000L);
    }

    /** The time in date (written in format) as milliseconds; 0 when it cannot be read. */
    public static long getDatelongMills(String format, String date) {
        try {
            return new SimpleDateFormat(format, Locale.getDefault()).parse(date).getTime();
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }

    /** The time in date (written in format) as seconds, written as a number; "" when it cannot be read. */
    public static String date2TimeStamp(String date, String format) {
        long millis = getDatelongMills(format, date);
        return millis == 0 ? "" : String.valueOf(millis / 1000);
    }

    /** 0 today, 1 yesterday, else -1. */
    private static int daysAgo(long millis) {
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(millis);
        Calendar today = Calendar.getInstance();
        for (int back = 0; back <= 1; back++) {
            if (day.get(Calendar.YEAR) == today.get(Calendar.YEAR)
                    && day.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR)) return back;
            today.add(Calendar.DAY_OF_YEAR, -1);
        }
        return -1;
    }

    private static boolean thisYear(long millis) {
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        c.setTimeInMillis(millis);
        return c.get(Calendar.YEAR) == year;
    }

    /** Chat time for seconds: "HH:mm" today, "昨天 HH:mm", "MM月dd日 HH:mm" this year, else "yyyy年MM月dd日 HH:mm". */
    public static String getChatTimeStr(long seconds) {
        long millis = seconds * 1000L;
        int days = daysAgo(millis);
        if (days == 0) return formatDataF("HH:mm", millis);
        if (days == 1) return formatDataF("昨天 HH:mm", millis);
        return formatDataF(thisYear(millis) ? "MM月dd日 HH:mm" : dateFormatYMDHMofChinese, millis);
    }

    /** Time of an announcement, from seconds written as a number: "今天 HH:mm", "昨天 HH:mm", else "yyyy-MM-dd HH:mm". */
    public static String getAnnouncementCreatTime(String seconds) {
        long millis;
        try {
            millis = Long.parseLong(seconds) * 1000L;
        } catch (NumberFormatException e) {
            return "";
        }
        int days = daysAgo(millis);
        if (days == 0) return formatDataF("今天 HH:mm", millis);
        if (days == 1) return formatDataF("昨天 HH:mm", millis);
        return formatDataF(dateFormatY_M_DHM, millis);
    }

    /** Time relative to now for milliseconds: "刚刚", "n分钟前", "n小时前" (today), "昨天 HH:mm", else the date. */
    public static String getCustomTime(long millis) {
        long ago = System.currentTimeMillis() - millis;
        int days = daysAgo(millis);
        if (ago >= 0 && ago < 60 * 1000L) return "刚刚";
        if (ago >= 0 && ago < 60 * 60 * 1000L) return ago / (60 * 1000L) + "分钟前";
        if (ago >= 0 && days == 0) return ago / (60 * 60 * 1000L) + "小时前";
        if (days == 1) return formatDataF("昨天 HH:mm", millis);
        return formatDataF(thisYear(millis) ? "MM-dd HH:mm" : dateFormatYMD, millis);
    }

    /** getCustomTime for a time written in format; the text itself when it cannot be read. */
    public static String getCustomTiem(String time, String format) {
        long millis = getDatelongMills(format, time);
        return millis == 0 ? (time == null ? "" : time) : getCustomTime(millis);
    }

    public static String format(Date date) {
        return getCustomTime(date.getTime());
    }
}
