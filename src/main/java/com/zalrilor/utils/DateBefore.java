/*
 * Builds short "MM-dd" labels for the current day and the six days before it, reading the device
 * clock on each call. getWeekDay calls getSpecifiedDayBefore once for each offset from 0 to 6 and
 * orders the labels oldest first.
 */
package com.zalrilor.utils;

import android.net.ParseException;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateBefore {
    private int month;

    public String[] getWeekDay() {
        String DateString[] = new String[7];
        month = getMonth();

        for (int i = 0; i < 7; i++) {
            String getdayBeforePlus = getSpecifiedDayBefore(i);
            // Slot 6 - i puts today (i = 0) last and six days ago (i = 6) first.
            DateString[6 - i] = getdayBeforePlus;
        }
        return DateString;
    }

    public int getMonth() {
        Calendar c = Calendar.getInstance();
        Date date = null;
        try {
            date = c.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        c.setTime(date);
        // Calendar months are zero-based, so January returns 0.
        int month = c.get(Calendar.MONTH);
        return month;
    }

    /**
     * 	 获取今天之前第 i 天的日期（MM-dd）。
     * @param i 0 代表当天
     */
    public String getSpecifiedDayBefore(int i) {
        Calendar c = Calendar.getInstance();
        Date date = null;
        try {
            date = c.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        c.setTime(date);
        int day = c.get(Calendar.DATE);
        // Calendar is lenient by default, so a day below 1 rolls back into the prior month: on the
        // 2nd, i = 3 sets day -1, which is one day before the prior month's last day.
        c.set(Calendar.DATE, day - i);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd");
        String daybe = simpleDateFormat.format(c.getTime());

        return daybe;
    }

    private String formatTime(int t) {
        if (t >= 10) {
            return t + "";
        }
        return "0" + t;
    }

}
