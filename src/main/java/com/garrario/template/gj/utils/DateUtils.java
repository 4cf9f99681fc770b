package com.garrario.template.gj.utils;

public class DateUtils {
    /**
     * A server time stamp in seconds, formatted with a SimpleDateFormat pattern.
     */
    public static String stampToDate(String stamp, String pattern) {
        // Seconds times 1000 give milliseconds; a null or non-numeric stamp throws.
        return TimeUtils.formatTimeStamp(Long.parseLong(stamp) * 1000, pattern);
    }
}
