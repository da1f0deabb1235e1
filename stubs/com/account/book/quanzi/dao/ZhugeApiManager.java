// Stand-in for the app's Zhuge analytics wrapper, written for this project: it records nothing.
package com.account.book.quanzi.dao;

import android.content.Context;

public class ZhugeApiManager {

    public static void zhugeTrack(Context context, String event) {
    }

    public static void zhugeTrack1(Context context, String event, String[] keys, String[] values) {
    }

    public static void zhugeTrack(Context context, String event, String key, String value) {
    }
}
