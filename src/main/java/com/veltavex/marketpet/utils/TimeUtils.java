/*
 * Formats the current time to the minute, with a fresh formatter on each call and the default
 * locale and time zone.
 */
package com.veltavex.marketpet.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {
    /** The current time, as yyyy-MM-dd HH:mm. */
    public static String getTimeUtils() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date());
    }
}
