/*
 * Extensions on Long that treat the value as epoch milliseconds. Each call builds its own
 * SimpleDateFormat or Calendar, using the device's default locale and time zone.
 */
package com.account.book.quanzi.utils.kt

import java.text.SimpleDateFormat
import java.util.Calendar

fun Long.formatMonthDay(): String = SimpleDateFormat("MM月dd日").format(this)

fun Long.getYear(): Int {
    return Calendar.getInstance().apply { timeInMillis = this@getYear }.get(Calendar.YEAR)
}

fun Long.getMonth(): Int {
    // Calendar.MONTH counts from zero, so January returns 0.
    return Calendar.getInstance().apply { timeInMillis = this@getMonth }.get(Calendar.MONTH)
}

fun Long.formatYearMonth(): String = SimpleDateFormat("yyyy-MM").format(this)

fun Long.formatDotDate(): String = SimpleDateFormat("yyyy.MM.dd").format(this)

fun Long.formatRelativeTime(): String {
    // The difference is in whole seconds. For example, 5400 s gives "1小时前". A future time gives a
    // negative value and so "刚刚".
    val diff = (System.currentTimeMillis() - this) / 1000
    return when {
        diff < 60 -> "刚刚"
        diff < 3600 -> "${diff / 60}分钟前"
        diff < 86400 -> "${diff / 3600}小时前"
        else -> SimpleDateFormat("yyyy.MM.dd").format(this)
    }
}
