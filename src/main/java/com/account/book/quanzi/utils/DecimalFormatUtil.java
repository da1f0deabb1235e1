package com.account.book.quanzi.utils;

import com.account.book.quanzi.utils.kt.DoubleExtKt;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Amounts of money as the screens show them.
 */
public class DecimalFormatUtil {

    /**
     * Two decimals.
     */
    public static String formatAmount(double amount) {
        return String.format("%.2f", amount);
    }

    public static String formatMoney(float amount) {
        return formatAmount(amount);
    }

    public static float round(float amount) {
        return (float) round((double) amount);
    }

    public static float roundMoney(float amount) {
        return round(amount);
    }

    public static float toAmount(float amount) {
        return round(amount);
    }

    public static float formatBalance(float balance) {
        return round(balance);
    }

    /**
     * A single fee without its sign; the caller writes "+" or "-" before it.
     */
    public static String formatFee(float fee) {
        return formatAmount(Math.abs(fee));
    }

    /**
     * With thousands separators.
     */
    public static String getSeparatorDecimalStr(double amount) {
        return DoubleExtKt.formatWithSeparator(amount);
    }

    public static String formatInfoAmount(double amount) {
        return getSeparatorDecimalStr(amount);
    }

    /**
     * As it is typed: no separators, no trailing zeros.
     */
    public static String format(double amount) {
        return DoubleExtKt.formatUpToFiveDecimals(amount);
    }

    /**
     * Rounded half up to cents.
     */
    public static double round(double amount) {
        return new BigDecimal(String.valueOf(amount)).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    /**
     * True when the amount rounds to zero at two decimals.
     */
    public static boolean isZero(double amount) {
        return Math.abs(amount) < 0.005;
    }

    /**
     * False for an amount past what a record or an account may hold.
     */
    public static boolean checkCost(double amount) {
        return Math.abs(amount) <= 100000000;
    }
}
