/*
 * Hosts a web page in a fragment. newInstance stores the URL in the arguments under KEY_URL.
 * onCreateView enables JavaScript, copies each page title the web view reports into the action
 * bar, routes the bar's back button to the activity's back press, and loads the URL.
 * handleBackPressed lets a caller step back through the page history before leaving.
 */
package com.lanrovan.android.bbs.lite;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.lanrovan.android.bbs.lite.webview.BbsLiteSdkSyncUIThreadSystemWebViewImpl;
import com.lanrovan.android.bbs.lite.widget.BbsLiteSdkActionBarImpl;

import java.util.HashMap;

/**
 * A community page: the action bar shows the page's title, and back steps back through the
 * page's history before it closes the screen.
 */
public class BbsLiteSdkFragment extends Fragment {

    private BbsLiteSdkSyncUIThreadSystemWebViewImpl webView;

    /**
     * Passes the URL in the arguments rather than a field, because arguments survive the fragment
     * being recreated.
     */
    public static BbsLiteSdkFragment newInstance(String url) {
        BbsLiteSdkFragment fragment = new BbsLiteSdkFragment();
        Bundle args = new Bundle();
        args.putString("KEY_URL", url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bbs_lite_sdk_fragment, container, false);
        final BbsLiteSdkActionBarImpl actionBar = (BbsLiteSdkActionBarImpl) view.findViewById(R.id.action_bar);
        // Kept in a field so handleBackPressed can reach it; it stays null until the view is
        // created.
        webView = (BbsLiteSdkSyncUIThreadSystemWebViewImpl) view.findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                actionBar.setTitle(title);
            }
        });
        actionBar.setOnBackClickListener(() -> getActivity().onBackPressed());
        // Loads with an empty header map, so no extra request headers are sent.
        webView.loadUrl(getArguments().getString("KEY_URL"), new HashMap<String, String>());
        return view;
    }

    /** Steps back in the page's history; false when there is nothing to go back to. */
    public boolean handleBackPressed() {
        // The null check covers calls made before onCreateView.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }
}
