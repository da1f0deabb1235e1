/*
 * Gives Universal Image Loader's rounded drawable a name of its own. It passes the bitmap, corner
 * radius and margin straight through and adds no behaviour.
 */
package com.account.book.quanzi.views;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

/**
 * A bitmap drawn with rounded corners.
 */
public class CustomRoundedDrawable extends RoundedBitmapDisplayer.RoundedDrawable {

    public CustomRoundedDrawable(Bitmap bitmap, int cornerRadius, int margin) {
        super(bitmap, cornerRadius, margin);
    }
}
