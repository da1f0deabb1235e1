package com.account.book.quanzi.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Toasts from places that hold only a Context.
 */
public class UIUtils {

    public static void showToast(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }
}
