/*
 * Extends the platform WebView without adding behaviour. Its three constructors pass straight to
 * WebView's; the two-argument one is what XML inflation uses.
 */
package com.lanrovan.android.bbs.lite.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The SDK's web view on the system WebView.
 */
public class SystemWebViewBase extends WebView {

    public SystemWebViewBase(Context context) {
        super(context);
    }

    public SystemWebViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SystemWebViewBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
