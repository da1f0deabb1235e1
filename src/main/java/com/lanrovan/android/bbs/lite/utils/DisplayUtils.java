/*
 * Converts dp to pixels with rounding: 3 dp at density 1.5 gives 5.
 */
package com.lanrovan.android.bbs.lite.utils;

import android.content.Context;

public class DisplayUtils {

    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
