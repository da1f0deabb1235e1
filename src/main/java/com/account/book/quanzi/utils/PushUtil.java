package com.account.book.quanzi.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.account.book.quanzi.activity.PromotionsActivity;
import com.lanrovan.android.bbs.lite.BbsLiteSdkWebViewActivity;
import com.lanrovan.android.bbs.lite.config.BbsLiteSdkHostConfig;

/**
 * Opens the landing url of a push message, banner or menu row: a community page in the community
 * SDK's container (configured with the signed-in user), any other page in PromotionsActivity.
 */
public class PushUtil {
    private final Context context;

    public PushUtil(Context context) {
        this.context = context;
    }

    public void handlePushUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent;
        if (url.startsWith(BbsLiteSdkHostConfig.getBBSHost())) {
            BbsSdkInitUtils.setConfig(context);
            intent = BbsLiteSdkWebViewActivity.createIntent(context, url);
        } else {
            intent = new Intent(context, PromotionsActivity.class).putExtra("WEB_URL", url);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
