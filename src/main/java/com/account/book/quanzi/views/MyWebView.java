/*
 * WebView that draws a thin horizontal progress bar over its top edge and shows a toast when a
 * page fails to load. The bar is a child placed with AbsoluteLayout params. The chrome client
 * updates and hides it as pages load. onScrollChanged moves it with the scroll offset so it stays
 * at the visible top-left. The constructor also turns on built-in zoom controls and wide viewport.
 */
package com.account.book.quanzi.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.account.book.quanzi.R;

public class MyWebView extends WebView {

	Context context;
	ProgressBar progressBar;
	
	public MyWebView(Context context, AttributeSet attrs) {
	    super(context, attrs);

	    this.context = context;
	    
	    this.progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
	    
	    // The bar inflated from my_progress is the one kept in the field and added as a child.
	    progressBar = (ProgressBar) LayoutInflater.from(context).inflate(R.layout.my_progress, null);
	    // Width matches the parent, height is 6 pixels, and the position starts at x 0, y 0.
	    progressBar.setLayoutParams(new AbsoluteLayout.LayoutParams(LayoutParams.MATCH_PARENT, 6, 0, 0));
	    addView(progressBar);
	    
	    this.setWebViewClient(new WebViewClient() {
	    });
	    setWebChromeClient(new WebChromeClient(this));
	    // A later setWebViewClient call replaces the earlier one, so ErrorClient is the client in
	    // effect.
	    this.setWebViewClient(new ErrorClient(context));
	    
	    this.getSettings().setBuiltInZoomControls(true);
	    this.getSettings().setUseWideViewPort(true);
	}
	
	/**
	 * Reports load errors; a screen that needs its own client extends this one.
	 */
	public static class ErrorClient extends WebViewClient {
	    final Context context;

	    public ErrorClient(Context context) {
	        this.context = context;
	    }

	    public void onReceivedError(WebView view, int errorCode,
	            String description, String failingUrl) {
	        Toast.makeText(context, "Oh no! " + description,
	                Toast.LENGTH_SHORT).show();
	    }
	}

	public static class WebChromeClient extends android.webkit.WebChromeClient {
	    final MyWebView webView;

	    public WebChromeClient(MyWebView webView) {
	        this.webView = webView;
	    }

	    /**
	     * At 100 the bar is hidden. Any lower value makes it visible again, so a new load after a
	     * finished one brings the bar back.
	     */
	    public void onProgressChanged(WebView view, int newProgress) {
	        if(newProgress==100) {
	            webView.progressBar.setVisibility(View.GONE);
	        }
	        else {
	            if(webView.progressBar.getVisibility()==View.GONE)
	                webView.progressBar.setVisibility(View.VISIBLE);
	            webView.progressBar.setProgress(newProgress);
	        }
	        super.onProgressChanged(view, newProgress);
	    }          
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
	    // The cast holds because the constructor gave the bar AbsoluteLayout params.
	    AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams) progressBar.getLayoutParams();
	    // l and t are the new scroll offsets. If the page is scrolled down 300 pixels, the bar is
	    // placed at y 300, the visible top.
	    lp.x = l;
	    lp.y = t;
	    progressBar.setLayoutParams(lp);
	    super.onScrollChanged(l, t, oldl, oldt);
	}
}
