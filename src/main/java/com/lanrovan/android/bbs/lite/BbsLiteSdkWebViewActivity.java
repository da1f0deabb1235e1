package com.lanrovan.android.bbs.lite;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;

import com.lanrovan.android.bbs.lite.base.BbsSdkLiteBaseActivity;

/**
 * webview容器
 */
public class BbsLiteSdkWebViewActivity extends BbsSdkLiteBaseActivity {

    private BbsLiteSdkFragment fragment;

    /**
     * The url travels under "KEY_URL", the same key onCreate reads.
     */
    public static Intent createIntent(Context context, String url) {
        Intent intent = new Intent(context, BbsLiteSdkWebViewActivity.class);
        intent.putExtra("KEY_URL", url);
        return intent;
    }

    /**
     * The tag is the fragment's class name. If a fragment with that tag already exists, for
     * example one restored after recreation, no second one is added and that one is kept.
     */
    private void addFragmentIfAbsent() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        String tag = fragment.getClass().getSimpleName();
        if (fragmentManager.findFragmentByTag(tag) == null) {
            fragmentManager.beginTransaction()
                    .add(R.id.fragment_content, fragment, tag)
                    .commit();
        } else {
            fragment = (BbsLiteSdkFragment) fragmentManager.findFragmentByTag(tag);
        }
    }

    @Override
    public void onBackPressed() {
        // The fragment gets the first chance at back presses. Only when it returns false does the
        // default back behaviour run.
        if (fragment.handleBackPressed()) {
            //do nothing
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bbs_lite_sdk_web_view_activity);

        // This must come before addFragmentIfAbsent, which reads the fragment's class.
        fragment = BbsLiteSdkFragment.newInstance(getIntent().getStringExtra("KEY_URL"));
        addFragmentIfAbsent();
    }
}
