/*
 * Formats and interprets timestamps for display as relative times, fixed-pattern dates, weekday
 * names, zodiac signs, ages and birthday parts. formatRelativeTime classifies a timestamp with
 * daysBetween and picks a text form for each class. For the within-a-week class it calls
 * getWeekdayName. The birth-related helpers treat their argument as seconds since the epoch, and
 * localised text comes from the application resources through getString2.
 */
package com.obvolin.xuerenmusic.util;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.util.Log;

import com.obvolin.xuerenmusic.R;
import com.obvolin.xuerenmusic.SnowManApp;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.TimeZone;

public class DateUtil {
    public static int weekdayNames[] = {
            R.string.Sunday, R.string.Monday, R.string.Tuesday, R.string.Wednesday,
            R.string.Thursday, R.string.Friday, R.string.Saturday};
    /**
     * For each month, holds the day on which the next sign begins. A day of month below the entry
     * selects the sign at index month-1; otherwise it selects the sign at index month.
     */
    private static final int[] constellationDays = new int[]{20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
    /**
     * Has thirteen entries with Capricorn at both ends, so index 0 covers early January and index
     * 12 covers late December. The names are resolved when the class loads, so
     * SnowManApp.getInstance() must already be usable then.
     */
    private static final String[] constellationNames = new String[]{
            getString2(R.string.Capricorn),
            getString2(R.string.Aquarius),
            getString2(R.string.Pisces),
            getString2(R.string.Aries),
            getString2(R.string.Taurus),
            getString2(R.string.Gemini),
            getString2(R.string.Cancer),
            getString2(R.string.Leo),
            getString2(R.string.Virgo),
            getString2(R.string.Libra),
            getString2(R.string.Scorpio),
            getString2(R.string.Sagittarius),
            getString2(R.string.Capricorn)};

    /**
     * 返回 -1: 今天, 0: 一天内, 1: 一周内, 2: 一周前且同年, 3: 往年
     */
    public static int daysBetween(Date date, Date another)
            throws ParseException {
        int days;
        if (another == null) {
            another = new Date();
        }
        SimpleDateFormat fm = new SimpleDateFormat("yyyy-MM-dd");
        String df = fm.format(date);
        String af = fm.format(another);
        // Only the reference date is cut back to its midnight, and date keeps its time of day, so
        // each gap is measured from the start of another's day.
        another = fm.parse(af);
        // A zero or negative gap means date is on or after that midnight, including future times.
        if (another.getTime() - date.getTime() <= 0) {
            days = -1;
        } else if (another.getTime() - date.getTime() > 24 * 60 * 60 * 1000
                && another.getTime() - date.getTime() <= 7 * 24 * 60 * 60 * 1000) {
            days = 1;
        } else if (another.getTime() - date.getTime() > 7 * 24 * 60 * 60 * 1000) {
            // Beyond a week, only the calendar year decides: an earlier year gives 3 and the same
            // year gives 2.
            int dfyear = Integer.parseInt(df.substring(0, 4));
            int afyear = Integer.parseInt(af.substring(0, 4));
            if (dfyear < afyear) {
                days = 3;
            } else {
                days = 2;
            }
        } else {
            // Reached for gaps above 0 and up to 24 hours; for example, yesterday at 15:00 is 9
            // hours before midnight and gives 0.
            days = 0;
        }
        return days;
    }


    public static long parseDuration(String duration) {

        long result;
        try {

            SimpleDateFormat durationFormat = new SimpleDateFormat("mm:ss");
            durationFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

            // Parsing in UTC makes the epoch time equal the duration itself; for example, "03:25"
            // gives 3*60000 + 25*1000 = 205000 ms.
            result = durationFormat.parse(duration).getTime();
        } catch (Throwable t) {
            t.printStackTrace();
            // Unparseable or null input falls back to 120000 ms.
            result = 120 * 1000;
        }

        return result;
    }

    private static long now() {
        return System.currentTimeMillis();
    }

    public static Context getAppContext() {
        Application app = SnowManApp.getInstance();
        return app.getApplicationContext();
    }

    public static Resources getResources2() {
        return getAppContext().getResources();
    }

    /**
     * 格式化时间为 (与与当前时间之差)
     *
     * @param time 需要被格式化的时间
     * @return 距现在的相对时间String
     * @throws ParseException 解析异常
     */
    public static String formatRelativeTime(long time) throws ParseException {
        Date passed = new Date(time);

        long now = now();
        // Elapsed seconds, negative for future times; such times skip both short forms in the -1
        // case and show HH:mm.
        long delta = (now - time) / 1000;
        int days = daysBetween(passed, null);

        String relative = "";
        switch (days) {
            case -1:
                String PATTERN = "HH:mm";
                if (delta >= 0 && delta < 60)
                    relative = DateUtil.getString2(R.string.onlyjust);
                else if (delta >= 60 && delta < 3600)
                    relative = getResources2().getString(R.string.one_minute_age, delta / 60);
                else
                    relative = new SimpleDateFormat(PATTERN).format(passed);
                break;
            case 0:
                relative = DateUtil.getString2(R.string.yesterday);
                break;
            case 1:
                PATTERN = "yyyy-MM-dd";
                relative = getWeekdayName(new SimpleDateFormat(PATTERN).format(passed));
                break;
            case 2:
                PATTERN = "MM-dd";
                relative = new SimpleDateFormat(PATTERN).format(passed);
                break;
            default:
                PATTERN = "yyyy-MM-dd";
                relative = new SimpleDateFormat(PATTERN).format(passed);
        }
        return relative;
    }

    public static String getString2(int id) {
        return getResources2().getString(id);
    }

    public static String formatTime(long time, String pattern) {

        String relative = null;
        // A pattern that AppHelper.isEmpty reports as empty falls back to the full date-time
        // pattern.
        if(AppHelper.isEmpty(pattern))
        {
            pattern = "yyyy-MM-dd HH:mm:ss";

        }
        try {
            Date passed = new Date(time);
            relative = new SimpleDateFormat(pattern).format(passed);

        } catch (Exception e) {
            e.printStackTrace();
            Log.i("hh", e.toString());
        }
        return relative;
    }

    public static String getConstellation(long birthTime) {
        Calendar c = new GregorianCalendar();
        c.setTimeInMillis(birthTime * 1000);
        int year = c.get(Calendar.YEAR);
        int monthOfYear = c.get(Calendar.MONTH) + 1;
        int dayOfMonth = c.get(Calendar.DAY_OF_MONTH);
        LogHelper.logMessage("test-birthday", "" + year + "  " + monthOfYear + ":" + dayOfMonth);
        // Examples: 15 January gives 15 < 20, so index 0 and Capricorn; 21 March is not below 21,
        // so index 3 and Aries; 25 December gives 12, Capricorn.
        int index = dayOfMonth < constellationDays[monthOfYear - 1] ? monthOfYear - 1 : monthOfYear;
        return constellationNames[index];

    }

    public static String getWeekdayName(String dateStr) {
        int year = Integer.parseInt(dateStr.substring(0, 4));
        int month = Integer.parseInt(dateStr.substring(5, 7));
        int day = Integer.parseInt(dateStr.substring(8, 10));
        Calendar c = Calendar.getInstance();
        c.set(Calendar.YEAR, year);
        c.set(Calendar.MONTH, month - 1);
        c.set(Calendar.DATE, day);
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so weekdayNames is read at week-1.
        int week = c.get(Calendar.DAY_OF_WEEK);
        return getResources2().getString(weekdayNames[week - 1]);
    }

    public static String getAgeYears(long birthTime)  {
        String ageyears = "";
        if (birthTime == 0) {
            // A birth time of 0 is treated as unknown and gives an age of 20.
            ageyears = 20 + "";
        } else {
            int now = 0;
            try {
                // Formats the elapsed milliseconds as an instant after the epoch and subtracts
                // 1970; for example, 25.5 years elapsed formats as 1995 and yields 25. If
                // formatTime returns null, parseInt throws and the age falls back to 20.
                now = Integer.parseInt(formatTime(System.currentTimeMillis() - 1000 * birthTime, "yyyy")) - 1970;
            } catch (NumberFormatException e) {
                e.printStackTrace();
                now = 20;
            }
            ageyears += now;}
        return ageyears;
    }

    /**
     * Returns year, zero-based month and day of month as Integers. A time of 0 yields today's date
     * twenty years back.
     */
    public static List getDateParts(long birthTime) {
        GregorianCalendar calendar = new GregorianCalendar();
        List dateParts = new ArrayList();
        int year, monthOfYear, dayOfMonth;
        if (birthTime == 0) {
            calendar.setTimeInMillis(System.currentTimeMillis());
            year = calendar.get(Calendar.YEAR) - 20;
            monthOfYear = calendar.get(Calendar.MONTH);
            dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        } else {
            calendar.setTimeInMillis(birthTime * 1000);
            year = calendar.get(Calendar.YEAR);
            monthOfYear = calendar.get(Calendar.MONTH);
            dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        }
        dateParts.add(year);
        dateParts.add(monthOfYear);
        dateParts.add(dayOfMonth);
        return dateParts;
    }

}
