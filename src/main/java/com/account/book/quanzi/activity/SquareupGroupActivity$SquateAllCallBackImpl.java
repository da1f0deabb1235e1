package com.account.book.quanzi.activity;

import android.os.Message;

import com.account.book.quanzi.R;
import com.account.book.quanzi.api.SquareAllResponse;
import com.michael.corelib.internet.InternetClient;
import com.michael.corelib.internet.core.RequestBase;

/*package*/class SquareupGroupActivity$SquateAllCallBackImpl implements InternetClient.NetworkCallback<SquareAllResponse> {

	final SquareupGroupActivity activity;
	SquareupGroupActivity$SquateAllCallBackImpl(SquareupGroupActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onFailed(RequestBase<SquareAllResponse> request) {
		// The screen stays open on failure, so the user can retry the clear.
		activity.showToast(R.string.fail_to_communicate_with_server);
	}

	@Override
	public void onSuccess(RequestBase<SquareAllResponse> request,
			SquareAllResponse response) {
		// Posted before finish. The queued message still runs, zeroing and saving local balances
		// after the activity closes.
		Message.obtain(activity.handler, 1).sendToTarget();
		activity.finish();
	}
	
}
