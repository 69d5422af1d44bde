/*
 * Converts between strings and Dates using two shared patterns, "yyyy-MM-dd" and "yyyy-MM-dd
 * HH:mm"; a parse failure prints its trace and returns null. Also tests whether a date lies
 * strictly inside a range and splits a dash-separated string into three ints.
 */
package app.annotation;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {
    /**
     * Both formatters use the default locale and time zone.
     */
    public static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    public static SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    // 字符串转日期
    public static Date parseDate(String dateStr) {
        try {
            return dateFormat.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    // 日期转字符串
    public static String formatDate(Date date) {
        return dateFormat.format(date);
    }

    // 字符串转日期时间
    public static Date parseDateTime(String dateTimeStr) {
        try {
            return dateTimeFormat.parse(dateTimeStr);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    // 日期时间转字符串
    public static String formatDateTime(Date dateTime) {
        return dateTimeFormat.format(dateTime);
    }

    // 判断日期是否在某个范围内
    public static boolean isBetween(Date date, Date startDate, Date endDate) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);

        Calendar startCalendar = Calendar.getInstance();
        startCalendar.setTime(startDate);

        Calendar endCalendar = Calendar.getInstance();
        endCalendar.setTime(endDate);

        // Strict on both ends: a date equal to startDate or endDate gives false.
        return calendar.after(startCalendar) && calendar.before(endCalendar);
    }

    /**
     * Splits on "-" and parses the first three pieces, e.g. "7-08-9" gives {7, 8, 9}. Fewer than
     * three pieces throws ArrayIndexOutOfBoundsException, and a non-numeric piece throws
     * NumberFormatException.
     */
    public static int[] parseDateParts(String date){
        int [] part = new int[3];
        for(int i = 0;i < 3;++i){
            part[i] = Integer.valueOf(date.split("-")[i]);
        }
        return part;
    }
}
