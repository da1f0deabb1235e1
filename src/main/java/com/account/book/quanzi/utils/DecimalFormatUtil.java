package com.account.book.quanzi.utils;

/**
 * Amounts of money as the screens show them: two decimals.
 */
public class DecimalFormatUtil {

    public static String formatAmount(float amount) {
        return String.format("%.2f", amount);
    }

    /**
     * A single fee without its sign; the caller writes "+" or "-" before it.
     */
    public static String formatFee(float fee) {
        return formatAmount(Math.abs(fee));
    }

    /**
     * True when the amount rounds to zero at two decimals.
     */
    public static boolean isZero(float amount) {
        return Math.abs(amount) < 0.005f;
    }
}
