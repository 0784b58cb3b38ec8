package com.lanlevel.tframework.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Dates as "yyyy-MM-dd" strings.
 */
public class DateUtils {
    private static final String PATTERN = "yyyy-MM-dd";

    /**
     * The first day of the date's month, e.g. "2024-05-17" gives "2024-05-01".
     */
    public static String getMinMonthDate(String date) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat(PATTERN, Locale.US);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(format.parse(date));
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        return format.format(calendar.getTime());
    }

    /**
     * The date's weekday counted from Sunday: 0 Sunday, 1 Monday ... 6 Saturday; so the number of
     * days before it in a calendar row that starts on Sunday.
     */
    public static int getWeekdayByDate(String date) throws ParseException {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new SimpleDateFormat(PATTERN, Locale.US).parse(date));
        return calendar.get(Calendar.DAY_OF_WEEK) - 1;
    }
}
