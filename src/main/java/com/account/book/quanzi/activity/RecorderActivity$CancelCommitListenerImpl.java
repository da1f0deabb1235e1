/*
 * Confirm handler for the discard-bill dialog: confirming finishes the activity and drops
 * everything that was entered.
 */
package com.account.book.quanzi.activity;

import com.account.book.quanzi.views.MessageDialog;

class RecorderActivity$CancelCommitListenerImpl implements
			MessageDialog.OnMessageDialogListener {
		final RecorderActivity activity;
		
		RecorderActivity$CancelCommitListenerImpl(RecorderActivity activity) {
			this.activity = activity;
		}
		@Override
		public void onConfirm() {
			activity.finish();
		}
	}
