package com.garrario.template.gj.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeUtils {
    /**
     * A new SimpleDateFormat is built on every call because that class is not thread-safe. pattern
     * is a SimpleDateFormat pattern, and an invalid one throws IllegalArgumentException.
     */
    public static String formatTimeStamp(long time, String pattern) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        return sdf.format(new Date(time));
    }

    /**
     * Returns -1 before today, 0 for today, 1 for tomorrow and 2 for any later time, all measured
     * from local midnight. Fixed 24-hour steps can shift the boundary on DST-change days.
     */
    public static int isTodayOrTomorrow(long time) {
        Calendar calendar = Calendar.getInstance();
        clearCalendar(calendar, Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND, Calendar.MILLISECOND);
        long startTime = calendar.getTimeInMillis();  //今天零点零分零秒的毫秒数
        long nextDayStartTime = startTime + 24 * 60 * 60 * 1000;   //次日零点零分零秒的毫秒数
        long nextTwoDayStartTime = nextDayStartTime + 24 * 60 * 60 * 1000;   //第三日零点零分零秒的毫秒数
        if (time < startTime)
            return -1;
        else if (time >= startTime && time < nextDayStartTime)
            return 0;
        else if (time >= nextDayStartTime && time < nextTwoDayStartTime)
            return 1;
        else
            return 2;
    }

    // 清除日历的时分秒
    private static void clearCalendar(Calendar calendar, int... fields) {
        for (int field : fields) {
            calendar.set(field, 0);
        }
    }
}
