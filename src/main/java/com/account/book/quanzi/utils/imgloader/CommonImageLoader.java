package com.account.book.quanzi.utils.imgloader;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Shows a picture (a url, a file or a resource) in an ImageView.
 */
public class CommonImageLoader {
    private static final CommonImageLoader INSTANCE = new CommonImageLoader();

    public static CommonImageLoader getInstance() {
        return INSTANCE;
    }

    public void loadImage(Object model, ImageView view) {
        Glide.with(view.getContext().getApplicationContext()).load(model).into(view);
    }

    public void loadUrlImage(String url, ImageView view) {
        loadImage(url, view);
    }
}
