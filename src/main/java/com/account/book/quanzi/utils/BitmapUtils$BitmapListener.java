package com.account.book.quanzi.utils;

import android.graphics.Bitmap;

/**
 * Told when BitmapUtils has loaded a picture.
 */
public interface BitmapUtils$BitmapListener {
    void onBitmapLoaded(Bitmap bitmap);
}
