/*
 * Static helpers that parse and format dates as "yyyy-MM-dd" or "yyyy-MM-dd HH:mm:ss" text,
 * measure the gap between two such strings, and shift a date by days or months. getWeekDay and
 * getWeekDay2 build seven "MM-dd" labels by calling getDayPlus at steps of i days and cutting the
 * month and day out of each result. Each call makes its own SimpleDateFormat, so no formatter is
 * shared.
 */
package com.zalrilor.utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtil {

    /**
     * 获取两个日期之间的天数差
     *
     * @param date1
     * @param date2
     */

    public static int getBetweenDays(String date1, String date2)
            throws ParseException {

        int betweendays = 0;
        // If either argument is null, the method returns 0 without parsing. Text that cannot be
        // parsed throws ParseException to the caller.
        if (date1 != null && date2 != null) {

            DateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd");
            Date d1 = dateformat.parse(date1);
            Date d2 = dateformat.parse(date2);
            // Rounding rather than truncating still counts a 23- or 25-hour day across a clock
            // change as one day: 23 / 24 = 0.958 rounds to 1. The result is negative when date2 is
            // earlier.
            betweendays = (int) Math.round((d2.getTime() - d1.getTime()) / (24 * 60 * 60 * 1000.0));
        }
        return betweendays;

    }

    public static int getBetweenHours(String lastTime, String currentTime) throws ParseException {
        int betweenHours = 0;
        if (lastTime != null && currentTime != null) {
            DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date d1 = dateFormat.parse(lastTime);
            Date d2 = dateFormat.parse(currentTime);
            // Integer division truncates toward zero, so 1 h 59 min gives 1 and -1 h 59 min gives
            // -1.
            betweenHours = (int) ((d2.getTime() - d1.getTime()) / (60 * 60 * 1000));
        }
        return betweenHours;
    }

    public static String getDate() {
        Date date = new Date();//获取当前的日期
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");//设置日期格式
        String all = df.format(date);
        return all;
    }

    public static String getDateNow() {
        Date date = new Date();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String now = df.format(date);
        return now;
    }

    public static String getMonthPlus(String current, int month) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date dt = null;
        try {

            dt = sdf.parse(current);
            Calendar rightNow = Calendar.getInstance();
            rightNow.setTime(dt);
            // Calendar.add clamps the day of month, so the 31st plus one month in a 30-day month
            // gives the 30th.
            rightNow.add(Calendar.MONTH, month);
            Date dt1 = rightNow.getTime();
            String SDF = sdf.format(dt1);
            return SDF;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Null means current could not be parsed.
        return null;
    }

    public static String getDayPlus(String current, int day) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date dt = null;
        try {

            dt = sdf.parse(current);
            Calendar rightNow = Calendar.getInstance();
            rightNow.setTime(dt);
            rightNow.add(Calendar.DAY_OF_YEAR, day);
            Date dt1 = rightNow.getTime();
            String SDF = sdf.format(dt1);
            return SDF;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }


    public static String[] getWeekDay(String current, int i) {
        String DateString[] = new String[7];

        // substring(5, 10) keeps the "MM-dd" part of "yyyy-MM-dd". With i = -1, slot 6 is current
        // and slot 0 is six days earlier. If getDayPlus cannot parse current it returns null, and
        // substring then throws NullPointerException.
        DateString[6] = DateUtil.getDayPlus(current, i * 0).substring(5, 10);
        DateString[5] = DateUtil.getDayPlus(current, i * 1).substring(5, 10);
        DateString[4] = DateUtil.getDayPlus(current, i * 2).substring(5, 10);
        DateString[3] = DateUtil.getDayPlus(current, i * 3).substring(5, 10);
        DateString[2] = DateUtil.getDayPlus(current, i * 4).substring(5, 10);
        DateString[1] = DateUtil.getDayPlus(current, i * 5).substring(5, 10);
        DateString[0] = DateUtil.getDayPlus(current, i * 6).substring(5, 10);
        return DateString;
    }

    public static String[] getWeekDay2(String current, int i) {
        // Same offsets as getWeekDay in reverse order: slot 0 is current and slot 6 is offset i *
        // 6.
        String DateString[] = new String[]{
                DateUtil.getDayPlus(current, i * 0).substring(5, 10),
                DateUtil.getDayPlus(current, i * 1).substring(5, 10),
                DateUtil.getDayPlus(current, i * 2).substring(5, 10),
                DateUtil.getDayPlus(current, i * 3).substring(5, 10),
                DateUtil.getDayPlus(current, i * 4).substring(5, 10),
                DateUtil.getDayPlus(current, i * 5).substring(5, 10),
                DateUtil.getDayPlus(current, i * 6).substring(5, 10)
        };
        return DateString;
    }

}
