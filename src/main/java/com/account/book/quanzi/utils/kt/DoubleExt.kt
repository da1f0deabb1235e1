/*
 * Extensions on Double for showing amounts. They share formatWithSeparator, whose pattern depends
 * on BaseConfig.alwaysTwoDecimals.
 */
package com.account.book.quanzi.utils.kt

import com.account.book.quanzi.Config.BaseConfig
import java.text.DecimalFormat
import kotlin.math.ceil

fun Double.formatWithSeparator(): String {
    return DecimalFormat(
        if (BaseConfig.alwaysTwoDecimals) "#,##0.00" else "#,###.##"
    ).format(this)
}

fun Double.formatCompact(): String {
    // Above ten million, the amount is rounded up to units of ten thousand. For example,
    // 12,345,678 becomes ceil(1234.5678) = 1235, shown as "1,235万".
    return if (this > 10000000) {
        "${(ceil(this / 10000)).formatWithSeparator()}万"
    } else ceil(this).formatWithSeparator()
}

fun Double.formatTwoDecimals(): String = DecimalFormat("#,##0.00").format(this)

fun Double.formatUpToFiveDecimals(): String = DecimalFormat("####.#####").format(this)

/**
 * |d|≤0.009
 */
fun Double.isNearZero(): Boolean = this == 0.0 || Math.abs(this) <= 0.009
