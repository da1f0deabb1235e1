package com.account.book.quanzi.clipImage;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.account.book.quanzi.R;
import com.account.book.quanzi.activity.BaseActivity;
import com.account.book.quanzi.dao.UploadImageDAO;
import com.account.book.quanzi.entity.ImageEntity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Gets a picture from the gallery or the camera, cuts it around its centre to clipRatio (width /
 * height) and hands the cut picture's file to onImagePathSelected.
 */
public class ClipImageMainActivity extends BaseActivity {
    private static final int REQUEST_GALLERY = 101;
    private static final int REQUEST_CAMERA = 102;

    protected double clipRatio = 1;
    protected String imagePath;
    protected String imageId;
    private File photoFile;

    /** Opens the gallery; a count above one lets the user mark several pictures. */
    public void selectImage(int count) {
        Intent intent = new Intent(Intent.ACTION_PICK).setType("image/*");
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, count > 1);
        startActivityForResult(intent, REQUEST_GALLERY);
    }

    /** Opens the camera, which writes the photo to a file of this app's. */
    public void takePhoto() {
        photoFile = new File(getCacheDir(), "photo_" + System.currentTimeMillis() + ".jpg");
        Uri output = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", photoFile);
        startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, output)
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION), REQUEST_CAMERA);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Uri picture = null;
        if (resultCode == RESULT_OK && requestCode == REQUEST_GALLERY && data != null) {
            picture = data.getData();
        } else if (resultCode == RESULT_OK && requestCode == REQUEST_CAMERA) {
            picture = Uri.fromFile(photoFile);
        }
        if (picture != null) {
            String clipped = clip(picture);
            if (clipped != null) {
                onImagePathSelected(clipped);
            } else {
                showToast(R.string.image_unreadable);
            }
        }
    }

    /** The picture cut to clipRatio, as a JPEG file; null when it can't be read. */
    private String clip(Uri picture) {
        try {
            InputStream in = getContentResolver().openInputStream(picture);
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            in.close();
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int clipWidth = (int) Math.min(width, height * clipRatio);
            int clipHeight = (int) Math.min(height, width / clipRatio);
            Bitmap clipped = Bitmap.createBitmap(bitmap, (width - clipWidth) / 2, (height - clipHeight) / 2, clipWidth, clipHeight);
            File file = new File(getCacheDir(), "clip_" + System.currentTimeMillis() + ".jpg");
            OutputStream out = new FileOutputStream(file);
            clipped.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
            return file.getAbsolutePath();
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    /** The cut picture is ready; it goes on to compressAndUpload. */
    public void onImagePathSelected(String imagePath) {
        this.imagePath = imagePath;
        compressAndUpload(imagePath);
    }

    /** Uploads the picture at imagePath under the name imageId, when there is one. */
    public void saveImage() {
        if (imagePath != null && imageId != null) {
            UploadImageDAO.instance(this).addImageEntity(new ImageEntity(imageId, imagePath));
        }
    }

    /** Screens that upload the picture do it here. */
    public void compressAndUpload(String imagePath) {
    }
}
