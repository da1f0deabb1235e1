package com.account.book.quanzi.utils;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.account.book.quanzi.Config.Config;
import com.account.book.quanzi.app.QZApplication;

import java.io.File;
import java.io.IOException;

import id.zelory.compressor.Compressor;

/**
 * Picture files: where a picked picture is, and its copy for upload.
 */
public class ImageUtils {

    /**
     * The file of a picture's uri; null when it has none.
     */
    public static String getImagePath(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String path = null;
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(0);
            }
            cursor.close();
        }
        return path;
    }

    public static String getFileExtension(String path) {
        int dot = path.lastIndexOf('.');
        return dot < 0 ? "jpg" : path.substring(dot + 1);
    }

    /**
     * Writes the picture, shrunk to fit width by height, as Config.IMAGE_DIR + name.
     */
    public static void compressImage(String path, String name, int width, int height) {
        new File(Config.IMAGE_DIR).mkdirs();
        try {
            new Compressor(QZApplication.appContext).setMaxWidth(width).setMaxHeight(height)
                    .setCompressFormat(Bitmap.CompressFormat.JPEG).setDestinationDirectoryPath(Config.IMAGE_DIR)
                    .compressToFile(new File(path), name);
        } catch (IOException e) {
            MyLog.log("ImageUtils", "can't compress " + path + ": " + e);
        }
    }
}
