/*
 * Main-thread handler that turns expense-create replies into data and UI updates. Message 1
 * (failure) and message 2 (reply) each carry a MessageObject. Dialogs and navigation run only when
 * that request is still the activity's currentRequest. A reply that has data also applies the
 * amounts to member balances, and every reply saves the group store.
 */
package com.account.book.quanzi.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.account.book.quanzi.R;
import com.account.book.quanzi.api.ExpenseCreateRequest;
import com.account.book.quanzi.api.ExpenseCreateResponse;

/** 处理异步api请求消息结果 */
class RecorderActivity$ExpenseResultHandler extends Handler {
	final RecorderActivity activity;

	RecorderActivity$ExpenseResultHandler(RecorderActivity activity, Looper looper) {
		super(looper);
		this.activity = activity;
	}

	@Override
	public void dispatchMessage(Message msg) {
		RecorderActivity$MessageObject message = (RecorderActivity$MessageObject) msg.obj;
		switch (msg.what) {
		case 1: // request failed
			// finish and onNewIntent set currentRequest to null, so a failure that arrives after
			// leaving or starting a new bill shows nothing.
			if (message.request == activity.currentRequest) {
				activity.loadingDialog.dismiss();
				activity.alertDialog.setTitleText("提示");
				activity.alertDialog.setButtonText(activity.getString(R.string.ok_got_it));
				activity.alertDialog.setMessage(activity.getString(R.string.record_failed));
				activity.alertDialog.show();
			}
			break;
		case 2: // request completed
			ExpenseCreateResponse response = message.response;
			// Balances and stored group data are updated for any reply with data, even one that is
			// no longer current. Dialogs and navigation happen only for currentRequest.
			// An advance was sent with the sides swapped (buildCreateRequest), so the signs swap too.
			if (response.data != null) {
				// Example: a normal bill with payer 30 and consumer -30 gives the payer balance
				// +30 and the consumer balance -30. For ADVANCE the sign is -1, so both results
				// flip.
				int sign = activity.expenseType == ExpenseCreateRequest.ADVANCE ? -1 : 1;
				for (RecorderActivity$GroupMemberInfo info : activity.payers) {
					info.member.balance += sign * Math.abs(info.amount);
				}
				for (RecorderActivity$GroupMemberInfo info : activity.consumers) {
					info.member.balance -= sign * Math.abs(info.amount);
				}
				// The member objects come from groupData.members, so the balance changes above are
				// already inside groupData when it is stored.
				activity.groupDao.updateGroup(activity.groupData);
			}
			activity.groupDao.save();
			if (message.request == activity.currentRequest) {
				activity.loadingDialog.dismiss();
				if (response.data != null) {
					// The success page opens unless the SHOW_SUCESS_PAGER preference is false; the
					// recorder closes in both cases.
					if (activity.getAppPreferences().getBoolean("SHOW_SUCESS_PAGER", true)){
						Intent intent = new Intent(activity, AccountSucessActivity.class);
						intent.putExtra("GROUP_ID", activity.groupId);
						intent.putExtra(AccountSucessActivity.EXTRA_GROUP_NAME, activity.groupData.name);
						activity.launchActivity(intent, true);
					}
					activity.finish();
				} else {
					activity.alertDialog.setTitleText("提示");
					activity.alertDialog.setButtonText(activity.getString(R.string.ok_got_it));
					// Fallback text, used when the reply carries no error message.
					String errmsg = "服务器错误";
					if (response.error != null
							&& !TextUtils.isEmpty(response.error.message)) {
						errmsg = response.error.message;
					}
					activity.alertDialog.setMessage(errmsg);
					activity.alertDialog.show();
				}
			}
			break;
		}
		// Runs for every message, including stale replies and unknown codes.
		activity.loadingDialog.dismiss();
	}
}
