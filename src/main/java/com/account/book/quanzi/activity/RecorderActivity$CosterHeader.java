package com.account.book.quanzi.activity;

import com.account.book.quanzi.R;
import com.account.book.quanzi.api.ExpenseCreateRequest;

/**
 * Header above the consumer rows. An ACCOUNT expense uses the count from the string resource;
 * other types use a fixed label. Its divider sets it apart from the payer rows above it.
 */
class RecorderActivity$CosterHeader extends RecorderActivity$TitleBaseItem {

		RecorderActivity$CosterHeader(RecorderActivity activity) {
			super(activity);
		}

		@Override
		public String getTitle() {
			String titleString;
			if (activity.expenseType == ExpenseCreateRequest.ACCOUNT) {
				titleString = String.format(activity.getString(R.string.conusumers_title), activity.consumers.size());
			} else {
				titleString = String.format("预付人(%s)", activity.consumers.size());
			}
			return titleString;
		}

		@Override
		public boolean hasDivider() {
			return true;
		}

	}
