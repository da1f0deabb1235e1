/*
 * Screen that shows a group's QR code and sends a WeChat invite link for that group. onCreate
 * binds the views and reads the group id and name from the intent. It registers with the WeChat
 * API and fires a share request, showing a progress bar meanwhile. The network callback posts a
 * message to a main-thread handler. On success (what 1) the handler stores the response data,
 * shows the layout and loads the QR code; on failure (what 2) it shows the error view with a retry
 * button. The invite button then shares the stored invite URL as a webpage message.
 */
package com.account.book.quanzi.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.account.book.quanzi.R;
import com.account.book.quanzi.api.WxShareRequest;
import com.account.book.quanzi.api.WxShareResponse;
import com.android.volley.toolbox.NetworkImageView;
import com.michael.corelib.internet.InternetClient;
import com.michael.corelib.internet.core.RequestBase;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信分享加入群组
 * 
 */
public class WxAddMemberActivity extends BaseActivity implements
		OnClickListener {
	/**
	 * Intent extra keys; callers must set both before starting this screen, since they become the
	 * request's group id and the shared text.
	 */
	public static String EXTRA_GROUP_ID = "GROUP_ID";
	public static String EXTRA_GROUP_NAME = "GROUP_NAME";

	@InjectView(R.id.wx_add_layout)
	RelativeLayout mWxAddLayout;

	@InjectView(R.id.invite_weixin_friends)
	TextView mInviteWeixinFriends;

	@InjectView(R.id.img_f_back)
	ImageView mBack;

	@InjectView(R.id.quanzi_name)
	TextView mQuanziName;

	@InjectView(R.id.qrcode_image)
	NetworkImageView mQrcodeImage;

	@InjectView(R.id.wx_add_error)
	ViewStub mError;

	@InjectView(R.id.wx_add_progress)
	ProgressBar mProgressBar;

	/**
	 * Found inside the inflated error layout rather than injected, because it does not exist until
	 * the stub is inflated.
	 */
	Button retryButton;

	String groupId = null;
	String groupName = null;

	private WxShareRequest shareRequest = null;
	/**
	 * Holds the last successful response; the invite button reads its invite URL.
	 */
	WxShareResponse.WxShareResponseData shareData = null;

	private IWXAPI wxApi;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wx_add_member);
		ButterKnife.inject(this);

		// Inflating once here lets the retry button be wired; later setVisibility calls on the
		// stub are applied to the inflated view.
		View errorView = mError.inflate();
		retryButton = (Button) errorView.findViewById(R.id.retry_button);
		retryButton.setOnClickListener(this);

		mInviteWeixinFriends.setOnClickListener(this);
		mBack.setOnClickListener(this);

		wxApi = WXAPIFactory.createWXAPI(this,
				"YOUR_WECHAT_APP_ID", true);
		wxApi.registerApp("YOUR_WECHAT_APP_ID");

		// Must run before the request is built, because it fills groupId and groupName from the
		// launching intent.
		onNewIntent(getIntent());
		shareRequest = new WxShareRequest(groupId);
		mWxAddLayout.setVisibility(View.INVISIBLE);
		requestShareUrl();
	}

	private void shareWebpage(String shareurl) {
		// 初始化一个WXWebpageObject对象
		WXWebpageObject webpage = new WXWebpageObject();
		// 填写网页的url
		webpage.webpageUrl = shareurl;
		WXMediaMessage message = new WXMediaMessage(
				webpage);
		message.title = "圈子账本";
		message.description = getLoginInfo().name
				+ "邀请你加入" + groupName + "，一起记账。快来体验吧!(有效期一天)";
		Bitmap bmp = BitmapFactory.decodeResource(getResources(),
				R.drawable.share_icon);
		message.setThumbImage(bmp);
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// The current time in milliseconds serves as a request identifier that differs between
		// sends.
		req.transaction = String.valueOf(System.currentTimeMillis());
		req.message = message;
		// WXSceneSession sends to a single chat rather than to the timeline.
		req.scene = SendMessageToWX.Req.WXSceneSession;
		// 调用api接口发送数据到微信
		wxApi.sendReq(req);
	}

	/**
	 * Bound to the main looper, so the network callback can post results from any thread and the
	 * views are only touched here.
	 */
	protected Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
			case 1:
				mWxAddLayout.setVisibility(View.VISIBLE);
				mError.setVisibility(View.GONE);
				mProgressBar.setVisibility(View.INVISIBLE);
				shareData = (WxShareResponse.WxShareResponseData) msg.obj;
				mQrcodeImage.setImageUrl(shareData.qrcodeurl, getImageLoader());
				mQuanziName.setText(groupName);
				break;
			case 2:
				mError.setVisibility(View.VISIBLE);
				mProgressBar.setVisibility(View.INVISIBLE);
				break;
			// Any message whose what equals the retry button id also re-runs the request.
			case R.id.retry_button:
				requestShareUrl();
				break;
			}
		}
	};

	/**
	 * Puts the screen into its loading state (only the progress bar visible) before sending; the
	 * handler later switches to content or error.
	 */
	public void requestShareUrl() {
		mProgressBar.setVisibility(View.VISIBLE);
		mWxAddLayout.setVisibility(View.INVISIBLE);
		mError.setVisibility(View.GONE);
		sendRequest(shareRequest,
				new GetWxShareURLCallBackImpl(this));
	}

	/**
	 * Static with an explicit activity reference, so it reaches the handler only through the
	 * activity it was given.
	 */
	private static class GetWxShareURLCallBackImpl implements
			InternetClient.NetworkCallback<WxShareResponse> {
		final WxAddMemberActivity activity;

		GetWxShareURLCallBackImpl(WxAddMemberActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onSuccess(RequestBase<WxShareResponse> request,
				WxShareResponse response) {
			// what 1 must match the success case in the handler, and response.data becomes
			// msg.obj; a server error without data is a failure (2).
			Message message = Message.obtain(activity.handler, response.data != null ? 1 : 2, response.data);
			message.sendToTarget();
		}

		@Override
		public void onFailed(RequestBase<WxShareResponse> request) {
			// Network failure carries no data; what 2 shows the error view.
			Message message = Message.obtain(activity.handler, 2, null);
			message.sendToTarget();
		}

	}

	@Override
	protected void onNewIntent(Intent intent) {
		groupId = intent.getStringExtra(EXTRA_GROUP_ID);
		groupName = intent.getStringExtra(EXTRA_GROUP_NAME);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.invite_weixin_friends:
			// Uses the invite URL from the last successful response.
			shareWebpage(shareData.inviteurl);
			break;
		case R.id.img_f_back:
			this.finish();
			break;
		case R.id.retry_button:
			requestShareUrl();
			break;
		}
	}
}
