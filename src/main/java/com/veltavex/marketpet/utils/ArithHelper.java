/*
 * Each float goes through Float.toString into a BigDecimal, so 0.1f counts as exactly 0.1, and
 * only the final result is narrowed back.
 */
package com.veltavex.marketpet.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Decimal arithmetic on the floats' printed values, free of binary rounding.
 */
public class ArithHelper {
    private static final int DIV_SCALE = 10;

    public static double mul(float v1, float v2) {
        return new BigDecimal(Float.toString(v1)).multiply(new BigDecimal(Float.toString(v2))).doubleValue();
    }

    public static float div(float v1, float v2) {
        // A zero divisor throws ArithmeticException; otherwise 1f / 3f becomes 0.3333333333 (10
        // places, half-up) before narrowing to float.
        return new BigDecimal(Float.toString(v1))
                .divide(new BigDecimal(Float.toString(v2)), DIV_SCALE, RoundingMode.HALF_UP).floatValue();
    }
}
