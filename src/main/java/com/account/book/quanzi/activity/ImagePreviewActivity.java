package com.account.book.quanzi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import com.account.book.quanzi.R;
import com.account.book.quanzi.utils.imgloader.CommonImageLoader;

/**
 * A record's picture (IMAGE_PATH, a file or a url), to delete or to choose again: the result says
 * which, as DELETE or RESELECT.
 */
public class ImagePreviewActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_preview);
        CommonImageLoader.getInstance().loadImage(getIntent().getStringExtra("IMAGE_PATH"), (ImageView) findViewById(R.id.image));
        findViewById(R.id.back).setOnClickListener(v -> finish());
        findViewById(R.id.delete).setOnClickListener(v -> answer("DELETE"));
        findViewById(R.id.reselect).setOnClickListener(v -> answer("RESELECT"));
    }

    private void answer(String choice) {
        setResult(RESULT_OK, new Intent().putExtra(choice, true));
        finish();
    }
}
