package com.account.book.quanzi.activity;

import com.account.book.quanzi.R;

/**
 * Header above the payer rows. Type 0 uses the count from the string resource; other types use a
 * fixed label.
 */
class RecorderActivity$PayerHeader extends RecorderActivity$TitleBaseItem {

		RecorderActivity$PayerHeader(RecorderActivity activity) {
			super(activity);
		}

		@Override
		public String getTitle() {
			String titleString;
			if (activity.expenseType == 0) {
				titleString = String.format(activity.getString(R.string.payers_title), activity.payers.size());
			} else {
				titleString = String.format("保管人(%s)", activity.payers.size());
			}
			return titleString;
		}

	}
