package cn.privavik.utils;

import java.util.Calendar;
import java.util.Date;

/**
 * 时间计算
 */
public class TimeUtils {

    /**
     * Whole years from first to last, e.g. an age from a birthday to today. A year counts only
     * once last has reached first's month and day, so a first later than last gives a negative
     * result.
     */
    public static int getDiffYears(Date first, Date last) {
        // Both calendars use the default time zone.
        Calendar a = Calendar.getInstance();
        a.setTime(first);
        Calendar b = Calendar.getInstance();
        b.setTime(last);
        int diff = b.get(Calendar.YEAR) - a.get(Calendar.YEAR);
        // Only month and day are compared; time of day is ignored. From 2000-06-15, on 2020-06-14
        // the result is 20 - 1 = 19, and on 2020-06-15 it is 20.
        if (a.get(Calendar.MONTH) > b.get(Calendar.MONTH)
                || (a.get(Calendar.MONTH) == b.get(Calendar.MONTH) && a.get(Calendar.DATE) > b.get(Calendar.DATE))) {
            diff--;
        }
        return diff;
    }
}
