package com.veltavex.marketpet.utils;

/**
 * SPUtils keys.
 */
public class Constant {
    /** The withdrawable balance (float). */
    public static final String bonus = "bonus";
    /** True until the ad-watch run has been completed. */
    public static final String isFirstShow = "isFirstShow";
    /** The day the ad-watch run was completed (GetDateTime.getDateDay). */
    public static final String oldDay = "oldDay";
}
