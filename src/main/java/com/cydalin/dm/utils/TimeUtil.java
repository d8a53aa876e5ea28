/*
 * Dates and durations as the transfer screens show them.
 */
package com.cydalin.dm.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class TimeUtil {
    private TimeUtil() {
    }

    public static String longToTimeStr(long timeMillis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(timeMillis));
    }

    public static String transferDateFromate(long timeMillis, String pattern) {
        return longToTimeStr(timeMillis, pattern);
    }

    public static String transferDateFromate(long timeMillis) {
        return longToTimeStr(timeMillis, "yyyy-MM-dd HH:mm");
    }

    /** The time of day, e.g. "14:05". */
    public static String formatLongTimeToString(long timeMillis) {
        return longToTimeStr(timeMillis, "HH:mm");
    }

    /** A duration in milliseconds as h:mm:ss, e.g. 3 725 000 gives "1:02:05". */
    public static String formatLongToTimeStr(long durationMillis) {
        return formatSecondToTimeStr(durationMillis / 1000);
    }

    /** A duration in seconds as mm:ss, or h:mm:ss from one hour, e.g. 65 gives "01:05". */
    public static String formatSecondToTimeStr(long seconds) {
        long h = seconds / 3600;
        long m = seconds % 3600 / 60;
        long s = seconds % 60;
        return h > 0 ? String.format(Locale.US, "%d:%02d:%02d", h, m, s) : String.format(Locale.US, "%02d:%02d", m, s);
    }
}
