package com.account.book.quanzi.utils;

import android.util.Log;

public class MyLog {

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }
}
