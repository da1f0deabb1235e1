package com.account.book.quanzi.activity;

import android.os.Message;

import com.account.book.quanzi.api.ExpenseDetailResponse;
import com.michael.corelib.internet.InternetClient;
import com.michael.corelib.internet.core.RequestBase;

/*package*/class SquareupDetailActivity$SquareupDetailCallbackImpl implements InternetClient.NetworkCallback<ExpenseDetailResponse> {

	final SquareupDetailActivity activity;
	SquareupDetailActivity$SquareupDetailCallbackImpl(SquareupDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onFailed(RequestBase<ExpenseDetailResponse> request) {
		// Nothing is done, so the progress bar stays visible after a failed request.
		return;
	}

	@Override
	public void onSuccess(RequestBase<ExpenseDetailResponse> request,
			ExpenseDetailResponse response) {
		// what 3 is the case the activity's handler reads. Sending through the handler moves the
		// update onto the main thread.
		Message.obtain(activity.handler, 3, response.data).sendToTarget();
		return;
	}
	
}
