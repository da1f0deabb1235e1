/*
 * Sends a share request to the Weibo app through the Weibo SDK. The share API is created and
 * registered once per process, on first use. sendWeiboMessage sends only when the Weibo app is
 * installed and supports the API. sendSingleMessage builds one multi message from whichever of
 * text, web page and image are present, then sends it. Any Throwable on that path is caught and
 * printed.
 */
package com.account.book.quanzi.dao;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.utils.Utility;

public class WeiBoApiManager {
    /** 微博微博分享接口实例 */
    private static IWeiboShareAPI mWeiboShareAPI;


    /**
     * Lazily creates a single static instance; only the activity passed on the first call is used
     * to create it, and later calls return the same instance.
     */
    public static IWeiboShareAPI getmWeiboShareAPI(Activity context) {
        if (mWeiboShareAPI == null) {
            mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(context, "YOUR_WEIBO_APP_KEY");
            mWeiboShareAPI.registerApp();
        }
        return mWeiboShareAPI;
    }

    public static void sendWeiboMessage(Activity activity, String targetUrl, String title, String contents, Bitmap bitmap) {
        try {
            mWeiboShareAPI = getmWeiboShareAPI(activity);
            // When either check fails, nothing is sent and the caller is not told.
            if(mWeiboShareAPI.isWeiboAppInstalled() && mWeiboShareAPI.isWeiboAppSupportAPI() && mWeiboShareAPI != null) {
                sendSingleMessage(activity, targetUrl, title, contents, bitmap);
            }
        }catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 第三方应用发送请求消息到微博，唤起微博分享界面。
     */
    private static void sendSingleMessage(Activity activity, String targetUrl, String title, String contents, Bitmap bitmap) {

        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        // Each part is added on its own, so text, web page and image can all go in one message;
        // with empty contents, an empty url and a null bitmap the message has no parts.
        if(!TextUtils.isEmpty(contents)) {
            weiboMessage.textObject = getTextObj(contents);
        }
        if(!TextUtils.isEmpty(targetUrl)) {
            weiboMessage.mediaObject = getWebpageObj(targetUrl, title, contents, bitmap);
        }
        if (bitmap != null) {
            weiboMessage.imageObject = getImageObj(bitmap);
        }

        // 2. 初始化从第三方到微博的消息请求
        SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
        // 用transaction唯一标识一个请求
        request.multiMessage = weiboMessage;
        // Current time in milliseconds, so two requests in the same millisecond would share a
        // transaction value.
        request.transaction = String.valueOf(System.currentTimeMillis());

        // 3. 发送请求消息到微博，唤起微博分享界面
        mWeiboShareAPI.sendRequest(activity, request);
    }

    /**
     * 创建图片消息对象。
     *
     * @return 图片消息对象。
     */
    private static ImageObject getImageObj(Bitmap bitmap) {
        ImageObject imageObject = new ImageObject();
        imageObject.setImageObject(bitmap);
        return imageObject;
    }

    /**
     * 创建多媒体（网页）消息对象。
     *
     * @return 多媒体（网页）消息对象。
     */
    private static WebpageObject getWebpageObj(String url, String title, String desc, Bitmap bitmap) {
        WebpageObject mediaObject = new WebpageObject();
        // A fresh GUID on every call, so each shared page object is identified separately.
        mediaObject.identify = Utility.generateGUID();
        mediaObject.title = title;
        mediaObject.description = desc;

        // 设置 Bitmap 类型的缩略图到网页对象里
         if(bitmap != null) {
             mediaObject.setThumbImage(bitmap);
         }
        mediaObject.actionUrl = url;
        // The description also serves as the default text.
        mediaObject.defaultText = desc;
        return mediaObject;
    }

    /**
     * 创建文本消息对象。
     *
     * @return 文本消息对象。
     */
    private static TextObject getTextObj(String text) {
        TextObject textObject = new TextObject();
        textObject.text = text;
        return textObject;
    }

}
