/*
 * Shows a help page in an embedded web view with JavaScript enabled, and closes with a
 * slide-out-to-the-right transition when the back button is tapped.
 */
package com.account.book.quanzi.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.account.book.quanzi.R;

public class HelpActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * One plain client is shared by every instance; setting it keeps link navigation inside the
	 * web view instead of handing it to an external browser.
	 */
	private static final WebViewClient webViewClient = new WebViewClient();
	private WebView webView = null;
	private View closeButton = null;
	
	@Override
	public void finish() {
		super.finish();
		// Called after super.finish() so this exit animation replaces the default transition.
		this.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
	}
	
	@Override
	public void onClick(View v) {
		this.finish();
	}
	
	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		
		this.setContentView(R.layout.activity_help);
		this.webView   = (WebView) this.findViewById(R.id.web_view);
		this.closeButton = this.findViewById(R.id.back_button);
		
		this.webView.getSettings().setJavaScriptEnabled(true);
		this.webView.setWebViewClient(webViewClient);
		
		this.webView.loadUrl("http://mp.weixin.qq.com/s?__biz=YOUR_BIZ_ID&mid=YOUR_MSG_ID&idx=2&sn=YOUR_SIGNATURE");
		
		this.closeButton.setOnClickListener(this);
	}
}
