package com.account.book.quanzi.activity;

import com.account.book.quanzi.R;
import com.account.book.quanzi.api.ExpenseCreateRequest;

/**
 * Header above the payer rows. An ACCOUNT expense uses the count from the string resource; other
 * types use a fixed label.
 */
class RecorderActivity$PayerHeader extends RecorderActivity$TitleBaseItem {

		RecorderActivity$PayerHeader(RecorderActivity activity) {
			super(activity);
		}

		@Override
		public String getTitle() {
			String titleString;
			if (activity.expenseType == ExpenseCreateRequest.ACCOUNT) {
				titleString = String.format(activity.getString(R.string.payers_title), activity.payers.size());
			} else {
				titleString = String.format("保管人(%s)", activity.payers.size());
			}
			return titleString;
		}

	}
