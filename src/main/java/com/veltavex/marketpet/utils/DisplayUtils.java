/*
 * Both read Resources.getSystem(), the whole device display, so callers need no Context.
 */
package com.veltavex.marketpet.utils;

import android.content.res.Resources;

/**
 * Sizes from the system display metrics.
 */
public class DisplayUtils {
    public static int dp2px(float dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel: 10 dp at density 2.75 gives
        // 28 px.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }
}
