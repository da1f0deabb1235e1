/*
 * Forwards a message from page JavaScript to the host's bridge handler with all five strings
 * unchanged, and silently drops it when the host has no handler.
 */
package com.lanrovan.android.bbs.lite.webview.jsbridge;

import com.lanrovan.android.bbs.lite.webview.WebViewContract;

public class BbsLiteSdkJsBridgePipe {

    public static void handleMessageFromJs(WebViewContract.JsBridgeHost web, String msg, String cbFun, String jsFunMethod, String payload, String iden) {
        if (web.getJsBridgeHandler() != null)
            web.getJsBridgeHandler().handleMessageFromJs(msg, cbFun, jsFunMethod, payload, iden);
    }
}
