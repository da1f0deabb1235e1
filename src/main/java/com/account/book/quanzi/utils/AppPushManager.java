/*
 * Handles push-service callbacks. When a non-empty client id arrives, it sends a bind request
 * carrying that id and whether notifications are enabled. A bind counts as successful only when an
 * error-free reply answers the latest request. When a message payload arrives, it parses the JSON
 * into a url and template id, records a tracking event, and opens the url through PushUtil. The
 * Context constructor lets the same url-opening path run outside the service.
 */
package com.account.book.quanzi.utils;

import android.content.Context;
import android.text.TextUtils;

import com.account.book.quanzi.api.PushBindRequest;
import com.account.book.quanzi.api.PushBindResponse;
import com.account.book.quanzi.dao.ZhugeApiManager;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.SerializedName;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.michael.corelib.internet.InternetClient;
import com.michael.corelib.internet.core.RequestBase;

import java.util.concurrent.atomic.AtomicBoolean;

public class AppPushManager extends GTIntentService implements
		InternetClient.NetworkCallback {

	private final String logTag = "AppPushManager";

	/**
	 * Payload shape; the fields map to the JSON keys "url" and "teid".
	 */
	public static class PushData {
		@SerializedName("url")
		public String url;

		@SerializedName("teid")
		public int templateId;

	}

	public static class OpenData {
		public String title;

		public String content;

		public String imageUrl;

		public String buttonText;

		public String targetUrl;

	}

	private Gson gson = new Gson();

	private PushBindRequest bindRequest = null;

	/**
	 * Reset to false at each bind and set true only by a matching error-free reply, so a late
	 * reply to an earlier bind cannot mark the current one as bound.
	 */
	private AtomicBoolean bindSucceeded = new AtomicBoolean(false);

	@Override
	public void onSuccess(RequestBase request, Object response) {
		// The cast relies on the bind request from bindClient being the request sent with this
		// callback.
		this.handleBindResponse(request, (PushBindResponse) response);
	}

	@Override
	public void onFailed(RequestBase request) {

	}

	public AppPushManager() {
		MyLog.log(logTag, "initAppPushManager..............");
	}

	/**
	 * A receiver bound to a screen, which opens landing urls from there.
	 */
	public AppPushManager(Context context) {
		this();
		// Attaching the context gives getBaseContext a value, which push and onReceiveMessageData
		// both need.
		attachBaseContext(context);
	}

	/**
	 * Opens a landing url the way a push message's url is opened.
	 */
	public void push(String url) {
		new PushUtil(getBaseContext()).handlePushUrl(url);
	}

	@Override
	public void onReceiveServicePid(Context context, int pid) {

	}

	@Override
	public void onReceiveClientId(Context context, String clientId) {
		MyLog.log(logTag, "cid=" + clientId);
		if (!TextUtils.isEmpty(clientId)) {
			this.bindClient(clientId, context);
		}

	}

	@Override
	public void onReceiveMessageData(Context context, GTTransmitMessage message) {
		byte[] payload = message.getPayload();
		if (payload != null) {
			// Decoded with the platform default charset.
			String dataStr = new String(payload);
			MyLog.log(logTag, "dataStr:" + dataStr);
			PushData data = null;
			try {
				data = gson.fromJson(dataStr, PushData.class);
			} catch (JsonSyntaxException e) {
				// Like an empty payload, one that is not JSON holds no message to open.
			}
			// Gson yields null for an empty string, so empty and unparsable payloads both stop
			// here.
			if (data == null) {
				return;
			}
			ZhugeApiManager.zhugeTrack(getBaseContext(),
					"210_\u516c\u5171_push", "模板ID", data.templateId + "");
			PushUtil pushUtil = new PushUtil(getBaseContext());
			pushUtil.handlePushUrl(data.url);
		} else {
			MyLog.log(logTag, "payload is null");
		}
		MyLog.log(logTag, "onReceiveMessageData.............");
	}

	@Override
	public void onReceiveOnlineState(Context context, boolean isOnline) {

	}

	@Override
	public void onReceiveCommandResult(Context context, GTCmdMessage message) {
		MyLog.log(logTag, "onReceiveCommandResult.............");
	}

	public void sendRequest(RequestBase request,
			InternetClient.NetworkCallback cb, Context context) {
		InternetClient.getInstance(context).sendRequest(request, cb);
	}

	public void handleBindResponse(RequestBase request,
			PushBindResponse response) {
		if (response.error == null) {
			// Identity check, so only the most recent bindRequest counts.
			if (request == bindRequest) {
				bindSucceeded.set(true);
			}
		}
	}

	private void bindClient(String cid, Context context) {
		this.bindSucceeded.set(false);

		this.bindRequest = new PushBindRequest(cid);
		// With notifications off, the server receives type 0; with them on, type 1.
		int type = 0;
		if (NotificationsUtils.isNotificationEnabled(context)) {
			type = 1;
		}
		this.bindRequest.setType(type);
		// This instance is its own callback, so the reply returns through onSuccess to
		// handleBindResponse.
		this.sendRequest(this.bindRequest, this, context);
	}
}
