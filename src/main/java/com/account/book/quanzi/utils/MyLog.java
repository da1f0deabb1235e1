/*
 * Thin wrapper over Android's Log: log is another name for d at debug level, and e logs at error
 * level.
 */
package com.account.book.quanzi.utils;

import android.util.Log;

/**
 * The app's debug log.
 */
public class MyLog {

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }

    public static void log(String tag, String message) {
        d(tag, message);
    }

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }
}
