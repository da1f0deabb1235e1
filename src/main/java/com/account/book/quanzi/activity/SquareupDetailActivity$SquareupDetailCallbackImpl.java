package com.account.book.quanzi.activity;

import android.os.Message;
import android.widget.ProgressBar;

import com.account.book.quanzi.R;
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
		// The progress bar stops, and a toast says why the list stays empty.
		activity.mProgressBar.setVisibility(ProgressBar.INVISIBLE);
		activity.showToast(R.string.fail_to_communicate_with_server);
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
