/*
 * String helpers for measuring drawn text width and pulling out #tag# topics.
 */
package com.account.book.quanzi.utils.kt

import android.graphics.Paint
import com.account.book.quanzi.utils.StringUtils
import java.util.regex.Pattern

fun String.measureWidth(paint: Paint): Int {
    var width = 0
    if (length > 0) {
        val size = length
        val widths = FloatArray(size)
        paint.getTextWidths(this, widths)
        for (index in 0 until size) {
            // Each character's width is rounded up before summing, so the total can be greater
            // than the rounded width of the whole string.
            width += Math.ceil(widths[index].toDouble()).toInt()
        }
    }
    return width
}

fun String.extractHashtags(): List<String> {
    val tags = ArrayList<String>()
    if (StringUtils.isEmpty(this)) return tags

    // A tag is 1 to 10 non-# characters between two #. For example, "#ab##cd#" gives ["ab", "cd"],
    // and "a#b#c#" gives only ["b"].
    val matcher = Pattern.compile("#([^#]{1,10})#").matcher(this)
    while (matcher.find()) {
        val group = matcher.group()
        tags.add(group.replace("#", ""))
    }
    return tags
}
