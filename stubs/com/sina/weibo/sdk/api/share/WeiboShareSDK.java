// Stand-in for the Weibo share SDK, written for this project.
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.sina.weibo.sdk.api.WeiboMultiMessage;

/**
 * Makes the API: installed means the Weibo app's package is on the device, and a share is handed
 * to it as a plain send Intent.
 */
public class WeiboShareSDK {
    private static final String WEIBO_PACKAGE = "com.sina.weibo";

    public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
        return createWeiboAPI(context, appKey, true);
    }

    public static IWeiboShareAPI createWeiboAPI(final Context context, String appKey, boolean needDownloadWeibo) {
        return new IWeiboShareAPI() {
            @Override
            public boolean isWeiboAppInstalled() {
                try {
                    context.getPackageManager().getPackageInfo(WEIBO_PACKAGE, 0);
                    return true;
                } catch (PackageManager.NameNotFoundException e) {
                    return false;
                }
            }

            @Override
            public boolean isWeiboAppSupportAPI() {
                // Only checks installation here; the Weibo SDK also checks the installed app's API
                // level.
                return isWeiboAppInstalled();
            }

            @Override
            public boolean registerApp() {
                return isWeiboAppInstalled();
            }

            @Override
            public boolean sendRequest(Activity activity, BaseRequest request) {
                WeiboMultiMessage message = ((SendMultiMessageToWeiboRequest) request).multiMessage;
                Intent intent = new Intent(Intent.ACTION_SEND).setPackage(WEIBO_PACKAGE).setType("text/plain");
                if (message.textObject != null) {
                    intent.putExtra(Intent.EXTRA_TEXT, message.textObject.text);
                }
                if (message.mediaObject != null) {
                    intent.putExtra(Intent.EXTRA_SUBJECT, message.mediaObject.title).putExtra("url", message.mediaObject.actionUrl);
                }
                activity.startActivity(intent);
                return true;
            }

            @Override
            public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response response) {
                // Always false, never calling the handler; the Weibo SDK reads the share result
                // from the Intent and passes it to onResponse.
                return false;
            }
        };
    }
}
