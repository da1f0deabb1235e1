package com.account.book.quanzi.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.account.book.quanzi.activity.BaseActivity;

/**
 * Red dots on rows that have news: a row's dot shows until it is tapped once; kept in the app's
 * preferences.
 */
public class BadgeUtils {
    public static final String DISCOVERY = "badge_discovery_";

    public static boolean isShowBadge(Context context, String id) {
        return !prefs(context).getBoolean(id, false);
    }

    public static void clearBadge(Context context, String id) {
        prefs(context).edit().putBoolean(id, true).apply();
    }

    /** For analytics: whether the dot shows. */
    public static String getBadgeStr(Context context, String id) {
        return isShowBadge(context, id) ? "有" : "无";
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(BaseActivity.APP_PREFERENCES, Context.MODE_PRIVATE);
    }
}
