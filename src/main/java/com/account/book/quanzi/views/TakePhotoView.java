/*
 * Holds the picture's path in mImagePath, which decides both what a tap does and whether the text
 * hint covers the image. The chooser branches on the host's type: a ClipImageMainActivity is told
 * to take or select the image itself, while any other host is started for result. showImage,
 * setImagePath and removeImage keep the path, the shown bitmap and the hint in step.
 */
package com.account.book.quanzi.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.account.book.quanzi.activity.ImagePreviewActivity;
import com.account.book.quanzi.clipImage.ClipImageMainActivity;
import com.account.book.quanzi.dao.UploadImageDAO;
import com.account.book.quanzi.utils.imgloader.CommonImageLoader;

import java.io.File;

/**
 * A record's picture. Without one a tap takes a photo (request 1) or picks one from the gallery
 * (request 2); with one it opens the picture (request 4). The host activity hears the results; a
 * ClipImageMainActivity host gets the picture its own way and hands its file to setImagePath.
 */
public class TakePhotoView extends FrameLayout implements View.OnClickListener {
    private final ImageView imageView;
    private final TextView hintView;
    /**
     * The camera's output file. It is set only when a non-clip host starts the camera, and
     * getPhotoUri reads it back.
     */
    private File photoFile;
    /**
     * Null means no picture: the hint shows, and a tap offers camera or gallery. It may hold a
     * local file path or, after setImages, a URL.
     */
    private String mImagePath;

    public TakePhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        hintView = new TextView(context);
        hintView.setText("照片");
        hintView.setGravity(Gravity.CENTER);
        addView(hintView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (mImagePath == null) {
            reselectImage();
        } else {
            ((Activity) getContext()).startActivityForResult(
                    new Intent(getContext(), ImagePreviewActivity.class).putExtra("IMAGE_PATH", mImagePath), 4);
        }
    }

    public void reselectImage() {
        CommonPicDialog dialog = new CommonPicDialog(getContext());
        // The chooser reports 0 for the camera and any other position for the gallery.
        dialog.setListener(position -> {
            Activity host = (Activity) getContext();
            // A ClipImageMainActivity host gets takePhoto or selectImage(1), and this view starts
            // no request.
            if (host instanceof ClipImageMainActivity) {
                if (position == 0) {
                    ((ClipImageMainActivity) host).takePhoto();
                } else {
                    ((ClipImageMainActivity) host).selectImage(1);
                }
            } else if (position == 0) {
                // A new cache file each time, named by the current time in milliseconds. The
                // camera writes into it through a content URI from the FileProvider whose
                // authority is the package name plus .fileprovider. The write flag grants the
                // camera app access to that URI.
                photoFile = new File(host.getCacheDir(), "photo_" + System.currentTimeMillis() + ".jpg");
                Uri output = FileProvider.getUriForFile(host, host.getPackageName() + ".fileprovider", photoFile);
                host.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, output)
                        .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION), 1);
            } else {
                // Gallery pick of any image type; the chosen image's URI comes back as the
                // result's data.
                host.startActivityForResult(new Intent(Intent.ACTION_PICK).setType("image/*"), 2);
            }
        });
        dialog.show();
    }

    /**
     * The file the camera wrote.
     */
    public Uri getPhotoUri() {
        // Needs a camera capture started from this view first; before that, photoFile is still
        // null.
        return Uri.fromFile(photoFile);
    }

    /**
     * False when the file is no picture.
     */
    public boolean showImage(String path) {
        // Decodes the whole file at full size. A null bitmap, from a missing file or one that is
        // not an image, leaves the view and the path unchanged.
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return false;
        }
        imageView.setImageBitmap(bitmap);
        // setImagePath decodes the same file again and hides the hint.
        setImagePath(path);
        return true;
    }

    public void removeImage() {
        // Clears the image, and the null path shows the hint again.
        imageView.setImageDrawable(null);
        setImagePath(null);
    }

    /**
     * A stored record's pictures, as the server serves them.
     */
    public void setImages(String images) {
        // Only the first of the comma-separated names is shown: for "a.jpg,b.jpg" just a.jpg
        // loads. Null or empty leaves the view as it was.
        if (!TextUtils.isEmpty(images)) {
            String url = UploadImageDAO.instance(getContext()).getImageUrl(images.split(",")[0]);
            CommonImageLoader.getInstance().loadUrlImage(url, imageView);
            // The URL becomes the path, so a later tap opens the preview with it. It is no local
            // file, so setImagePath does not decode it.
            setImagePath(url);
        }
    }

    public String getmImagePath() {
        return mImagePath;
    }

    public void setImagePath(String path) {
        mImagePath = path;
        // Decodes only an existing local file; for a URL or a missing path, whatever image is
        // already set stays.
        if (path != null && new File(path).isFile()) {
            imageView.setImageBitmap(BitmapFactory.decodeFile(path));
        }
        // The hint shows exactly when there is no path, whether or not an image was decoded.
        hintView.setVisibility(path == null ? VISIBLE : GONE);
    }
}
