/*
 * Lets the user choose a profile background. It previews the URL passed in under "data_id",
 * fetches the server's background list into a two-column grid, and accepts a new image taken or
 * picked through its parent's clipping flow. Picked images are compressed off the main thread,
 * uploaded under a fresh UUID and previewed, while grid picks are previewed directly. Both paths
 * write currentBackgroundUrl, which the complete button posts to the server before broadcasting a
 * refresh and returning the URL as the activity result.
 */
package com.account.book.quanzi.personal.homepage.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.account.book.quanzi.R;
import com.account.book.quanzi.app.QZApplication;
import com.account.book.quanzi.clipImage.ClipImageMainActivity;
import com.account.book.quanzi.entity.DefaultResponse;
import com.account.book.quanzi.entity.UploadResponse;
import com.account.book.quanzi.network.HttpBuilder;
import com.account.book.quanzi.network.exception.ApiException;
import com.account.book.quanzi.network.rxjava.BaseObserver;
import com.account.book.quanzi.personal.homepage.action.RefreshAction;
import com.account.book.quanzi.personal.homepage.adapter.ChooseImageAdapter;
import com.account.book.quanzi.personal.homepage.data.ImageListData;
import com.account.book.quanzi.personal.homepage.data.PageBg;
import com.account.book.quanzi.rxbus.RxBusDefault;
import com.account.book.quanzi.utils.AppUtil;
import com.account.book.quanzi.utils.StatusBarUtil;
import com.account.book.quanzi.utils.imgloader.CommonImageLoader;
import com.account.book.quanzi.views.CommonPicDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import id.zelory.compressor.Compressor;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class DecProfileActivity extends ClipImageMainActivity {

    ChooseImageAdapter adapter;

    /**
     * The adapter shares this list, so entries appended here appear after notifyDataSetChanged.
     */
    List<PageBg> backgrounds;
    @BindView(R.id.profile_bg)
    ImageView profile_bg;
    @BindView(R.id.head_img)
    ImageView head_img;
    @BindView(R.id.back_image_list)
    RecyclerView image_list;
    @BindView(R.id.complete)
    ImageView complete;
    @BindView(R.id.close)
    ImageView close;
    @BindView(R.id.parent)
    View parent;

    /**
     * Holds the URL that complete will save, set from the intent, from a grid selection or from a
     * finished upload.
     */
    private String currentBackgroundUrl = "";
    /**
     * A new UUID is generated for each compressed image and sent with its upload.
     */
    private String uuid;
    @BindView(R.id.iv_head_tag)
    ImageView iv_head_tag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dec_profile);
        ButterKnife.bind(this);

        // The 16.0 makes this floating-point division, giving 0.5625 for the parent's clipping,
        // where integer 9/16 would give 0.
        clipRatio=9/16.0;
        // This is null when the extra is missing, and handleBackgrounds checks for null before
        // comparing.
        currentBackgroundUrl = getIntent().getStringExtra("data_id");
        CommonImageLoader.getInstance().loadImage(currentBackgroundUrl,profile_bg);
        fitStatusBar(R.id.parent);
        // Dark status bar icons are requested only on API 23 and later.
        if (Build.VERSION.SDK_INT >= 23) {
            StatusBarUtil.setStatusBarLightMode(this);
        }
        // initViews must run first because it creates backgrounds and adapter, which the list
        // callback fills and refreshes.
        initViews();
        loadBackgrounds();
    }

    private void loadBackgrounds() {
        new HttpBuilder("/homepage/background/list")
                .get(ImageListData.class)
                .subscribe(new BaseObserver<ImageListData>() {
                    @Override public void onSuccess(ImageListData response) {
                        handleBackgrounds(response);
                    }

                    // A null response or null image list leaves the grid untouched. Otherwise each
                    // URL is appended with state 1 if it matches the current background and 0 if
                    // not, so a current "b" with images [a, b, c] gives states [0, 1, 0].
                    public void handleBackgrounds(ImageListData response) {
                        if (response == null){
                            return;
                        }else if (response.images == null){
                            return;
                        }
                        for (String url : response.images) {
                            if (currentBackgroundUrl != null && currentBackgroundUrl.equals(url)) {
                                backgrounds.add(new PageBg(url, 1));
                            } else {
                                backgrounds.add(new PageBg(url, 0));
                            }
                        }
                        // 处理列表数据的显示逻辑
                        adapter.notifyDataSetChanged();
                    }
                });
    }


    private void showImagePicker() {
        CommonPicDialog dialog = new CommonPicDialog(this);
        dialog.setListener((index) -> {
            // Index 0 is the dialog's "take" entry and takes a photo; the other picks an existing image.
            if (index == 0){
                takePhoto();
            } else {
                selectImage(1);
            }
        });
        dialog.show();
    }

    private void initViews() {
        backgrounds = new ArrayList<>();
        image_list.setLayoutManager(new GridLayoutManager(this, 2));
        adapter = new ChooseImageAdapter(this, backgrounds);
        image_list.setAdapter(adapter);

        complete.setOnClickListener(this::onCompleteClicked);
        AppUtil.setUserTag(iv_head_tag,"big",getLoginInfo().id);
        Glide.with(getApplicationContext()).load(getLoginInfo().avatar230).apply(RequestOptions.circleCropTransform()).into(head_img);
        close.setOnClickListener(this::onCloseClicked);
    }

    /**
     * Saving happens only here; onCloseClicked finishes without posting anything.
     */
    final void onCompleteClicked(View view) {
        setBackground();
    }
    final void onCloseClicked(View view) {
        finish();
    }
    /**
     * Adds nothing to the parent's handling of activity results.
     */
    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


    }

    /**
     * Receives the image path from the parent's flow. Compression runs on the io scheduler and its
     * result is handled on the main thread, where a new UUID is stored and the upload starts. If
     * compression fails, the error handler hides the loading indicator.
     */
    @Override public void compressAndUpload(String imagePath) {
        Observable.create(
                (ObservableOnSubscribe<String>) e -> {
                    Compressor compressor = new Compressor(QZApplication.appContext);
                    String compressed = compressor.compressToFile(new File(imagePath)).getAbsolutePath();
                    e.onNext(compressed);
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(compressed -> {
                    uuid = UUID.randomUUID().toString();
                    uploadImage(uuid, compressed);
                }, error -> hideLoading(), () -> hideLoading());
    }

    private void uploadImage(String uuid, String imagePath) {
        // The indicator is shown here and hidden again in each upload outcome below.
        showLoading();

        new HttpBuilder("image/upload")
                .addParam("uuid", uuid).addFile("file", imagePath)
                .upload(UploadResponse.class)
                .subscribe(new BaseObserver<UploadResponse>() {
                    @Override public void onSuccess(UploadResponse response) {
                        handleUpload(response);
                    }

                    public void handleUpload(UploadResponse response) {
                        // Hiding comes first so the indicator clears even when the response
                        // carries no usable URL.
                        hideLoading();
                        if (response == null){
                            return;
                        }else if (response.getData() == null){
                            return;
                        }else if (TextUtils.isEmpty(response.getData().getUrl())){
                            return;
                        }
                        // 成功上传后，显示图片并保存URL
                        CommonImageLoader.getInstance().loadUrlImage(response.getData().getUrl(), profile_bg);
                        // Only a non-empty uploaded URL replaces currentBackgroundUrl, so an
                        // upload without one keeps the previous choice for saving.
                        currentBackgroundUrl = response.getData().getUrl();
                    }

                    // Hides the indicator before handing the error to the base observer.
                    @Override public void onFailure(ApiException e) {
                        hideLoading();
                        super.onFailure(e);
                    }
                });
    }


    /**
     * Sends currentBackgroundUrl as it stands, and the activity finishes only once the request
     * succeeds.
     */
    private void setBackground() {
        new HttpBuilder("/homepage/setbackground")
                .addParam("backgroundUrl",currentBackgroundUrl)
                .post(DefaultResponse.class)
                .subscribe(new BaseObserver<DefaultResponse>() {
                    @Override public void onSuccess(DefaultResponse response) {
                        handleSave(response);
                    }

                    // The response body is not inspected. A RefreshAction carrying the logged-in
                    // user's id goes out on the RxBus, and the URL is returned under "data_id",
                    // the same key onCreate reads.
                    public void handleSave(DefaultResponse response) {
                        Intent backIntent = new Intent();
                        backIntent.putExtra("data_id", currentBackgroundUrl);
                        RefreshAction action = new RefreshAction(getLoginInfo().id);
                        RxBusDefault.getInstance().post(action);
                        setResult(RESULT_OK, backIntent);
                        finish();
                    }

                });
    }

    /**
     * Positions run from 0 to backgrounds.size(), and that extra last position opens the image
     * picker. With three backgrounds, position 3 opens the picker, while position 1 yields states
     * [0, 1, 0] and previews that URL.
     */
    public void onBackgroundSelected(int position) {
        if (position == backgrounds.size()) {
            // "加"按钮
            showImagePicker();
        } else {
            // 更新选中状态并加载背景图
            for (PageBg background : backgrounds) {
                // Every state is reset first, so exactly one background ends up marked.
                background.setState(0);
            }
            backgrounds.get(position).setState(1);
            adapter.notifyDataSetChanged();

            currentBackgroundUrl = backgrounds.get(position).getUrl();
            CommonImageLoader.getInstance().loadImage(currentBackgroundUrl,profile_bg);
        }
    }
}
