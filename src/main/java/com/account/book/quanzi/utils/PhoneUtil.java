package com.account.book.quanzi.utils;

/**
 * Mainland mobile numbers: 11 digits starting with 1, optionally written with +86, spaces or
 * dashes.
 */
public class PhoneUtil {

    /**
     * Returns the 11-digit number in the text, or "" when there is none.
     */
    public static String extractPhoneNumber(String text) {
        if (text == null) {
            return "";
        }
        String digits = text.replaceAll("[^0-9]", "");
        if (digits.length() == 13 && digits.startsWith("86")) {
            digits = digits.substring(2);
        }
        return digits.matches("1\\d{10}") ? digits : "";
    }

    /**
     * True for a mobile number alone, with or without +86, spaces or dashes.
     */
    public static boolean isMobileNumber(String text) {
        return text != null && text.replaceAll("[\\s-]", "").matches("(\\+?86)?1\\d{10}");
    }

    /**
     * The number alone, the form in which members' and the user's numbers are compared; "" when
     * the text holds none.
     */
    public static String formatMobile(String text) {
        return extractPhoneNumber(text);
    }
}
