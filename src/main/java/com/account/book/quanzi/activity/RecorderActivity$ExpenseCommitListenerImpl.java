/*
 * Connects the bill confirmation dialog to the network call. Confirming shows the loading dialog,
 * builds a create request, stores it as the activity's currentRequest and sends it with this
 * object as the callback. Both callbacks only wrap the request and response in a message for the
 * activity's handler, so all UI work is done on the main looper.
 */
package com.account.book.quanzi.activity;

import android.os.Message;

import com.account.book.quanzi.api.ExpenseCreateResponse;
import com.account.book.quanzi.views.MessageDialog;
import com.michael.corelib.internet.InternetClient;
import com.michael.corelib.internet.core.RequestBase;

class RecorderActivity$ExpenseCommitListenerImpl implements
			MessageDialog.OnMessageDialogListener, InternetClient.NetworkCallback<ExpenseCreateResponse> {
		final RecorderActivity activity;
		
		RecorderActivity$ExpenseCommitListenerImpl(RecorderActivity activity) {
			this.activity = activity;
		}
		
		@Override
		public void onConfirm() {
			activity.loadingDialog.show();
			// The request is stored before it is sent so the result handler can tell this reply
			// apart from replies to older requests.
			activity.currentRequest = activity.buildCreateRequest();
			activity.sendRequest(activity.currentRequest, this);
		}

		@Override
		public void onFailed(RequestBase request) {
			RecorderActivity$MessageObject msgObj = new RecorderActivity$MessageObject(
					request, null);
			// 1: request failed
			Message.obtain(activity.handler, 1, msgObj)
					.sendToTarget();
		}

		@Override
		public void onSuccess(RequestBase request, ExpenseCreateResponse response) {
			RecorderActivity$MessageObject msgObj = new RecorderActivity$MessageObject(
					request, response);
			// 2: request completed
			Message.obtain(activity.handler, 2,
					msgObj).sendToTarget();
		}
	}
