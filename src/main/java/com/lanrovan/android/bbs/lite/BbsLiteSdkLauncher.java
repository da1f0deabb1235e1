/*
 * Opens a URL in the lite SDK's web view activity by starting it from the given activity.
 */
package com.lanrovan.android.bbs.lite;

import android.app.Activity;

/**
 * lite sdk的快捷跳转 进入webview容器
 */
public class BbsLiteSdkLauncher {

    public static void openUrl(Activity context, String url) {
        context.startActivity(BbsLiteSdkWebViewActivity.createIntent(context, url));
    }

}
