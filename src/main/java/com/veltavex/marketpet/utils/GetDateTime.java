/*
 * Builds a fresh formatter on every call with the default locale and time zone, so no formatter is
 * shared between threads.
 */
package com.veltavex.marketpet.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class GetDateTime {
    /** Today, as yyyy-MM-dd. */
    public static String getDateDay() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
    }
}
