/*
 * Hands image urls to the Universal Image Loader singleton, either with the loader's own default
 * options or with options that draw the picture as a circle. displayImageUrl only swaps the order
 * of the arguments and delegates to displayImage.
 */
package com.account.book.quanzi.utils;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;

/**
 * Shows network images through the app's image loader.
 */
public class ImageTools {

    public static void displayImage(String url, ImageView imageView) {
        ImageLoader.getInstance().displayImage(url, imageView);
    }

    public static void displayImageUrl(ImageView imageView, String url) {
        displayImage(url, imageView);
    }

    public static void displayCircleImage(String url, ImageView imageView) {
        // New options are built on each call, and only the displayer is set, so the loaded bitmap
        // is drawn cropped to a circle.
        ImageLoader.getInstance().displayImage(url, imageView,
                new DisplayImageOptions.Builder().displayer(new CircleBitmapDisplayer()).build());
    }
}
