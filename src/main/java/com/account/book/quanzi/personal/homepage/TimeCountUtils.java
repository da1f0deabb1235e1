package com.account.book.quanzi.personal.homepage;

import com.account.book.quanzi.utils.kt.DateExtKt;

/**
 * How long ago a time (ms) was: "刚刚", "N分钟前", "N小时前", else the date.
 */
public class TimeCountUtils {

    public CharSequence formatTime(long time) {
        return DateExtKt.formatRelativeTime(time);
    }
}
