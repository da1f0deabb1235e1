/*
 * Reads the width from the context's display metrics, so the value follows the current
 * orientation.
 */
package com.account.book.quanzi.utils;

import android.content.Context;

public class ScreenShotUtils {

    /**
     * The screen's width in pixels.
     */
    public static int getScreenW(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
