/*
 * Shows a promotion web page in a WebView and lets the user share it to WeChat chats, WeChat
 * Moments, Weibo or QQ Zone from a popup menu. onCreate finds the views and calls onNewIntent,
 * which reads the TITLE, WEB_URL and IMAGE_PATH extras and starts loading the share image.
 * onCreate then sets up the share SDKs, sets a token cookie and an Authorization header, and loads
 * the URL. The image arrives through onBitmapLoaded, which stores a scaled thumbnail in a static
 * field. The WeChat and Weibo builders read that field when the user shares, so they use whatever
 * thumbnail it holds at that moment.
 */
package com.account.book.quanzi.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.account.book.quanzi.R;
import com.account.book.quanzi.utils.BitmapUtils;
import com.account.book.quanzi.views.MyWebView;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.utils.Utility;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.open.utils.ThreadManager;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 优惠信息页面
 */
public class PromotionsActivity extends BaseActivity implements View.OnClickListener, PopupMenu.OnMenuItemClickListener, BitmapUtils.BitmapListener {
	private static final WebViewClient defaultWebViewClient = new WebViewClient();
	
	/**
	 * Comes from the TITLE extra; when it is null or empty, the page's own title fills the title
	 * bar instead.
	 */
	String title;
	private String webUrl = null;
	
	private MyWebView webView = null;
	
	private View backButton;
	TextView titleView;
	
	private PopupMenu popupMenu = null;
	private IWXAPI wxApi;
	
	private String weiboAppKey = "YOUR_WEIBO_APP_KEY"; // 新浪微博开放平台申请的AppKey
	private IWeiboShareAPI weiboShareApi;
	
	/**
	 * Static, so the last thumbnail loaded by any instance of this activity is the one every share
	 * uses.
	 */
	private static Bitmap shareThumbnail = null;
	
	private View moreButton = null; // 右上角的“更多”按钮
	private String defaultTitle = "圈子账本"; // 分享到QQ空间时的默认标题
	Tencent tencentApi = null; // QQ分享接口
	// tencent
	BaseUiListener qqUiListener = null;
	// 用于分享到QQ空间
	private String imagePath = null;
	
	/**
	 * 分享网页到微信
	 */
	private void shareWebpageToWeChat(String webUrl, int scene) {
		// The message carries the page link, the TITLE extra as its title and the current
		// thumbnail; scene picks a chat or Moments.
		WXWebpageObject wXWebpageObject = new WXWebpageObject();
		wXWebpageObject.webpageUrl = webUrl;
		
		WXMediaMessage wXMediaMessage = new WXMediaMessage(wXWebpageObject);
		wXMediaMessage.title = title;
		wXMediaMessage.setThumbImage(shareThumbnail);
		
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// The current time in milliseconds serves as the request's transaction id.
		req.transaction = String.valueOf(System.currentTimeMillis());
		
		req.message = wXMediaMessage;
		req.scene = scene; // 发送场景  SendMessageToWX.Req.WXSceneTimeline：微信朋友圈 / WXSceneSession：微信好友
		wxApi.sendReq(req);
	}
	
	/**
	 * Only hasText, hasImage and hasMedia decide which parts go into the message; shareToWeibo
	 * passes true for all three, so text, image and webpage parts are all sent.
	 */
	private void sendWeiboMultiMessage(boolean hasText, boolean hasImage, boolean hasMedia, 
			boolean hasVoice, boolean hasVideo, boolean hasSimpleImage) {
		
		WeiboMultiMessage ret = new WeiboMultiMessage();
		
		if (hasText) {
			ret.textObject = createWeiboTextObject();
		}
		
		if (hasImage) {
			ret.imageObject = createWeiboImageObject();
		}
		
		if (hasMedia) {
			ret.mediaObject = createWeiboWebpageObject();
		}
		
		// 初始化微博的分享消息
        SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.multiMessage = ret;
        
        weiboShareApi.sendRequest(this, request);
	}
	
	/**
	 * 分享到QQ空间
	 */
	private void shareToQzone() {
		// The fixed default title is the share title and the page title is the summary.
		final Bundle params = new Bundle();
		params.putInt("req_type", 1);

		params.putString("title", defaultTitle);
		params.putString("summary", title);
		// Uses the WebView's current URL rather than webUrl, so the shared link follows any
		// navigation inside the page.
		params.putString("targetUrl", webView.getUrl());
		
        ArrayList<String> imgs = new ArrayList<String>();
        // The image is the local IMAGE_PATH extra, not the scaled thumbnail used by the other
        // share targets.
        imgs.add(imagePath);
        params.putStringArrayList("imageUrl", imgs);
        
        // A new Tencent instance is created on every share, and the share call is posted to the
        // main thread.
        tencentApi = Tencent.createInstance("YOUR_QQ_APP_ID", this);
        ThreadManager.getMainHandler().post(new Runnable()
        {
            @Override
            public void run()
            {
                tencentApi.shareToQzone(PromotionsActivity.this, params, qqUiListener);
            }
        });
	}
	
	/**
	 * 创建多媒体（图片）消息对象。
	 * @return 多媒体（图片）消息对象。
	 */
	private ImageObject createWeiboImageObject() {
		ImageObject imageObject = new ImageObject();
		imageObject.setImageObject(shareThumbnail);
		return imageObject;
	}
	
	/**
     * 创建多媒体（网页）消息对象。
     * 
     * @return 多媒体（网页）消息对象。
     */
    private WebpageObject createWeiboWebpageObject() {
        WebpageObject mediaObject = new WebpageObject();
        // A fresh GUID is generated for each share.
        mediaObject.identify = Utility.generateGUID();
        mediaObject.title = getResources().getString(R.string.app_name);
        mediaObject.description = title;
        
		mediaObject.setThumbImage(shareThumbnail);
        mediaObject.actionUrl = webUrl;
        mediaObject.defaultText = title;
        return mediaObject;
    }
	
	/**
     * 创建文本消息对象。
     * 
     * @return 文本消息对象。
     */
    private TextObject createWeiboTextObject() {
        TextObject textObject = new TextObject();
        textObject.text = title;
        return textObject;
    }
    
    /**
   	 * 分享到微博
   	 */
	public void shareToWeibo() {
		try {
			// The installed check runs first, then the API support check; each failure shows a
			// message and nothing is sent.
			if (!weiboShareApi.isWeiboAppInstalled()) {
				showMessage("没有安装微博，或安装有问题");
			} else if (!weiboShareApi.isWeiboAppSupportAPI()) {
				showMessage("微博安装版本不支持");
			} else if (weiboShareApi != null) {
	    		weiboShareApi.registerApp();  // 将应用注册到微博客户端
	    		sendWeiboMultiMessage(true, true, true, false, false, false);
	    	}
		} catch(Throwable t) {
			t.printStackTrace();
		}
	}
	
	public void syncCookies(Context context, String url) {
		// Sets a cookie of the form token=<login token> for the given URL.
		String userToken = "token=" + getLoginInfo().token;
		
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);
		cookieManager.setCookie(url, userToken);
	}
	
	public void openUrl(WebView webView, String url) {
		webView.loadUrl(url);
	}

	@Override
	public void finish() {
		super.finish();
		// Swaps in the slide animations for leaving this screen.
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		switch (viewId) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.top_menu_button: // 点击右上角分享按钮
			// The popup is built once, on the first tap, and the same instance is shown on later
			// taps.
			if (popupMenu == null) {
				popupMenu = new PopupMenu(this, v);
				popupMenu.getMenuInflater().inflate(R.menu.promotions_share, popupMenu.getMenu());
				popupMenu.setOnMenuItemClickListener(this);
			}
			popupMenu.show();
			break;
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_promotions);
		
		webView = (MyWebView) findViewById(R.id.web);
		
		backButton = findViewById(R.id.btn_back);
		titleView = (TextView) findViewById(R.id.top_title_textview);
		
		backButton.setOnClickListener(this);
		
		moreButton = findViewById(R.id.top_menu_button);
        moreButton.setVisibility(View.VISIBLE);
        moreButton.setOnClickListener(this);
		
        // Has to come after titleView is found, because onNewIntent sets its text.
        onNewIntent(getIntent());
        
        webView.getSettings().setJavaScriptEnabled(true);
        
        qqUiListener = new BaseUiListener(this);
        
        weiboShareApi = WeiboShareSDK.createWeiboAPI(this, weiboAppKey, true);
        // Passes the launch intent to the Weibo SDK with no response callback.
        weiboShareApi.handleWeiboResponse(getIntent(), null);
		
		webView.setWebViewClient(new MyWebView.ErrorClient(this) {
			@Override
			public boolean shouldOverrideUrlLoading(WebView webView, String url) {
				// Links load inside this WebView through openUrl.
				openUrl(webView, url);
				
				return false;
			}
		});
		webView.setWebChromeClient(new MyWebView.WebChromeClient(webView) {
			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
				
				// Refers to the activity field, not the parameter; the page title is shown only
				// when no TITLE extra was given.
				if (PromotionsActivity.this.title == null || PromotionsActivity.this.title.isEmpty()) {
					titleView.setText(title);
				}
			}
		});
		
		Map<String, String> additionalHttpHeaders = new HashMap<String, String>();
		// The Authorization header is the raw login token and goes only with this first load.
		additionalHttpHeaders.put("Authorization", getLoginInfo().token);
		
		// 得到IWXAPI这个对象 
		wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
		// 将该app注册到微信
		wxApi.registerApp("YOUR_WECHAT_APP_ID");
		
		// 启用webView的扩大、缩小功能
		WebSettings webSettings = webView.getSettings();
		webSettings.setBuiltInZoomControls(true);
		webSettings.setJavaScriptEnabled(true);
		// 同步Cookie
		syncCookies(getBaseContext(), webUrl);
		
		webView.loadUrl(webUrl, additionalHttpHeaders);
	}

	@Override
	public boolean onMenuItemClick(MenuItem menuItem) {
		int itemId = menuItem.getItemId();
		switch (itemId) {
		case R.id.share_to_wechat:
			shareWebpageToWeChat(webUrl, SendMessageToWX.Req.WXSceneSession);
			break;
		case R.id.share_to_moments:
			shareWebpageToWeChat(webUrl, SendMessageToWX.Req.WXSceneTimeline);
			break;
		case R.id.share_to_weibo:
			shareToWeibo();
			break;
		case R.id.share_to_qqzone:
			shareToQzone();
			break;
		}
		// Returns false for every item, including those handled above.
		return false;
	}

	@Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        
        // Registered before loadBitmap so the loaded image is delivered back to this activity.
        BitmapUtils.setBitmapListener(this);
        
        title = intent.getStringExtra("TITLE");
        webUrl = intent.getStringExtra("WEB_URL");
        imagePath = intent.getStringExtra("IMAGE_PATH");
        BitmapUtils.loadBitmap(imagePath);
        
        titleView.setText(title);
	}
	
	@Override
	public void onBitmapLoaded(Bitmap bitmap) {
		// Scales the image with BitmapUtils using factor argument 4 and keeps it for later shares.
		shareThumbnail = BitmapUtils.scaleBitmap(bitmap, 4);
	}

	/**
	 * Receives QQ share callbacks; an error closes the activity, while cancel and complete do
	 * nothing.
	 */
	static class BaseUiListener implements IUiListener {
		final PromotionsActivity activity;

		BaseUiListener(PromotionsActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onCancel() {

		}

		@Override
		public void onComplete(Object arg0) {

		}

		@Override
		public void onError(UiError uiError) {
			this.activity.finish();
		}
	}
}
