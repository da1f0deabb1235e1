package com.account.book.quanzi.dao;

import android.content.Context;

import com.account.book.quanzi.entity.ImageEntity;
import com.account.book.quanzi.entity.UploadResponse;
import com.account.book.quanzi.network.HttpBuilder;
import com.account.book.quanzi.network.exception.ApiException;
import com.account.book.quanzi.network.rxjava.BaseObserver;
import com.michael.corelib.internet.InternetClient;

/**
 * Uploads the records' pictures to the server's image/upload, which serves each under its name.
 */
public class UploadImageDAO {
    private final Context context;

    private UploadImageDAO(Context context) {
        this.context = context.getApplicationContext();
    }

    public static UploadImageDAO instance(Context context) {
        return new UploadImageDAO(context);
    }

    public void addImageEntity(ImageEntity image) {
        new HttpBuilder("image/upload").addParam("uuid", image.getName()).addFile("file", image.getUrl())
                .upload(UploadResponse.class).subscribe(new BaseObserver<UploadResponse>() {
                    @Override
                    public void onSuccess(UploadResponse response) {
                    }

                    @Override
                    public void onFailure(ApiException e) {
                        // The picture stays here with its record.
                    }
                });
    }

    /**
     * Where the server serves the picture of this name.
     */
    public String getImageUrl(String name) {
        return InternetClient.getInstance(context).getApiHost() + "images/" + name + ".jpg";
    }
}
