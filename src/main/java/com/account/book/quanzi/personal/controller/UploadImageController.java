package com.account.book.quanzi.personal.controller;

import android.text.TextUtils;

/**
 * The pictures of a record: their names, comma separated.
 */
public class UploadImageController {

    public static int getImageSize(String images) {
        return TextUtils.isEmpty(images) ? 0 : images.split(",").length;
    }
}
