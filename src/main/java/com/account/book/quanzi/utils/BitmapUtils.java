package com.account.book.quanzi.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.net.URL;

/**
 * Loads a picture from a url or a file path on a background thread and hands it to the listener
 * on the main thread.
 */
public class BitmapUtils {
    private static BitmapListener listener;

    public static void setBitmapListener(BitmapListener bitmapListener) {
        listener = bitmapListener;
    }

    public static void loadBitmap(final String path) {
        if (path == null || path.isEmpty()) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try {
                    if (path.contains("://")) {
                        InputStream in = new URL(path).openStream();
                        bitmap = BitmapFactory.decodeStream(in);
                        in.close();
                    } else {
                        bitmap = BitmapFactory.decodeFile(path);
                    }
                } catch (Exception e) {
                    MyLog.log("BitmapUtils", "no picture at " + path + ": " + e);
                }
                final Bitmap loaded = bitmap;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (loaded != null && listener != null) {
                            listener.onBitmapLoaded(loaded);
                        }
                    }
                });
            }
        }).start();
    }

    /** The picture shrunk by the given factor on each side. */
    public static Bitmap scaleBitmap(Bitmap bitmap, int factor) {
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, bitmap.getWidth() / factor), Math.max(1, bitmap.getHeight() / factor), true);
    }

    /**
     * Told when BitmapUtils has loaded a picture.
     */
    public interface BitmapListener {
        void onBitmapLoaded(Bitmap bitmap);
    }
}
