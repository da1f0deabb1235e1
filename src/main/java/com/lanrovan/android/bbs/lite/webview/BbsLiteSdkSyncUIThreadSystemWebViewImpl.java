/*
 * A WebView that accepts evaluateJavascript and loadUrl with headers from any thread. A call made
 * off the main thread is posted through the BbsLiteSdkConfig main-thread Handler and runs later. A
 * call already on the main thread runs at once. A posted call returns before the page loads or the
 * script runs, so results only arrive through the callback.
 */
package com.lanrovan.android.bbs.lite.webview;

import android.content.Context;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.ValueCallback;

import com.lanrovan.android.bbs.lite.config.BbsLiteSdkConfig;

import java.util.Map;

public class BbsLiteSdkSyncUIThreadSystemWebViewImpl extends SystemWebViewBase {

    public BbsLiteSdkSyncUIThreadSystemWebViewImpl(Context context) {
        super(context);
    }

    public BbsLiteSdkSyncUIThreadSystemWebViewImpl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BbsLiteSdkSyncUIThreadSystemWebViewImpl(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    // Calls from other threads are posted to the main thread.
    @Override
    public void evaluateJavascript(final String script, final ValueCallback<String> resultCallback) {
        if(Looper.getMainLooper() != Looper.myLooper()) {
            // Compares loopers rather than threads, so a worker thread with no looper also counts
            // as off the main thread and gets posted.
            BbsLiteSdkConfig.getHandler().post(() -> evaluateJavascriptInternal(script, resultCallback));
        } else {
            evaluateJavascriptInternal(script, resultCallback);
        }
    }

    @Override
    public void loadUrl(final String url, final Map<String, String> additionalHttpHeaders) {
        if(Looper.getMainLooper() != Looper.myLooper()) {
            BbsLiteSdkConfig.getHandler().post(() -> loadUrlInternal(url, additionalHttpHeaders));
        } else {
            loadUrlInternal(url, additionalHttpHeaders);
        }
    }

    /**
     * Calls super directly, so the posted work goes straight to the base WebView without passing
     * the thread check again.
     */
    private void loadUrlInternal(String url, Map additionalHttpHeaders) {
        super.loadUrl(url, additionalHttpHeaders);
    }

    /**
     * Being package-visible and final, this lets classes in this package skip the thread check,
     * but only when they are already on the main thread.
     */
    final void evaluateJavascriptInternal(String script, ValueCallback<String>
            resultCallback) {
        super.evaluateJavascript(script, resultCallback);
    }
}
