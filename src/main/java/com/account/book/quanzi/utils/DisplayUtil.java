/*
 * Converts dip to whole pixels by the screen density: 10 dip at density 1.5 rounds to 15.
 */
package com.account.book.quanzi.utils;

import android.content.Context;

public class DisplayUtil {

    public static int dip2px(Context context, int dip) {
        return Math.round(dip * context.getResources().getDisplayMetrics().density);
    }
}
