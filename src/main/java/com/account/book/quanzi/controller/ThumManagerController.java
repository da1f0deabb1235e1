package com.account.book.quanzi.controller;

import android.text.TextUtils;

import com.account.book.quanzi.R;

/**
 * The book list's thumbnails: a personal book's built-in one, and one for each group scene type.
 */
public class ThumManagerController {
    /**
     * By server type: 1 activity, 2 travel, 3 roommates, 4 colleagues, 5 road trip, 6 team, 7 outdoors.
     */
    private static final int[] GROUP_THUMBS = {
            R.drawable.book_category_activity,
            R.drawable.book_category_travel,
            R.drawable.book_category_rent,
            R.drawable.book_category_colleagues,
            R.drawable.book_category_self_driving_travel,
            R.drawable.book_category_team,
            R.drawable.book_category_out_doors
    };

    /**
     * A book without a background of its own has the built-in thumbnail.
     */
    public static boolean hasThumb(String background) {
        return TextUtils.isEmpty(background);
    }

    public static int getThumbResId(String background) {
        return R.drawable.personal_book_type_normal_th;
    }

    public static int getThumbResId(int groupType) {
        return groupType >= 1 && groupType <= GROUP_THUMBS.length ? GROUP_THUMBS[groupType - 1] : GROUP_THUMBS[0];
    }
}
