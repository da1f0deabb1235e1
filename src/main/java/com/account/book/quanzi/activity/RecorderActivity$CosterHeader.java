package com.account.book.quanzi.activity;

import com.account.book.quanzi.R;

/**
 * Header above the consumer rows. Type 0 uses the count from the string resource; other types use
 * a fixed label. Its divider sets it apart from the payer rows above it.
 */
class RecorderActivity$CosterHeader extends RecorderActivity$TitleBaseItem {

		RecorderActivity$CosterHeader(RecorderActivity activity) {
			super(activity);
		}

		@Override
		public String getTitle() {
			String titleString;
			if (activity.expenseType == 0) {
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
